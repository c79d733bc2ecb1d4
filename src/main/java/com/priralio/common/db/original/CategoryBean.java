/*
 * Room entity for a category row. DB seeds the defaults by raw SQL when the file is first created,
 * and app code makes new ones through the two-argument constructor, which stamps creatTime so the
 * grid sorts them after older rows.
 */
package com.priralio.common.db.original;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One category: type 0 expense, 1 income, 2 the 分类管理 entry shown last in the grid. check marks the picked one.
 */
@Entity
public class CategoryBean {
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String name;
    private String icon;
    private long creatTime;
    private int type;
    /**
     * Stored as an integer 0 or 1 in a column named check, which SQL has to quote, as
     * DB.addCategory does.
     */
    private boolean check;

    /**
     * Room uses this constructor for rows it reads; the creatTime set here is then overwritten by
     * the stored value.
     */
    public CategoryBean() {
        creatTime = System.currentTimeMillis();
    }

    @Ignore
    public CategoryBean(String name, int type) {
        this();
        this.name = name;
        this.type = type;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
