/*
 * Room entity for one bill row: each field is a column of the same name, and Room builds rows it
 * reads through the no-arg constructor and the setters.
 */
package com.priralio.common.db.original;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One bill: an expense (type "0") or income (type "1") of a category on a day (date is local midnight), for a member (person).
 */
@Entity
public class BillBean {
    /**
     * autoGenerate: an id of 0 on insert lets SQLite assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String name;
    private String category;
    /**
     * Stored as text "0" or "1", not as a number, so comparisons must use the string form.
     */
    private String type;
    /**
     * Epoch millis of local midnight, as DateUtils.stringToLong gives for a "yyyy-MM-dd" text, so
     * all bills of one day share one value.
     */
    private long date;
    /**
     * A float has a 24-bit mantissa, so above 131072 its step is 1/64 and cents are rounded:
     * 200000.01 is held as 200000.015625.
     */
    private float price;
    private String remark;
    private String icon;
    private String address;
    /**
     * Stamped with the current time by the constructor; for a row read back, Room then overwrites
     * it with the stored value.
     */
    private long creatTime;
    private String person;

    public BillBean() {
        creatTime = System.currentTimeMillis();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    /**
     * Field-by-field text for logging; null strings print as "null".
     */
    @Override
    public String toString() {
        return "BillBean{"
                + "id=" + id
                + ", name=" + name
                + ", category=" + category
                + ", type=" + type
                + ", date=" + date
                + ", price=" + price
                + ", remark=" + remark
                + ", icon=" + icon
                + ", address=" + address
                + ", creatTime=" + creatTime
                + ", person=" + person
                + "}";
    }
}
