package com.priralio.common.db.original;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One member (the screens call them 成员); isCheck is "true" for the member picked in a list.
 */
@Entity
public class BookBean {
    /**
     * autoGenerate: an id of 0 on insert lets SQLite assign the next id; the assigned id is what
     * the lookup by id takes.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String name;
    private String iconUrl;
    private String iconId;
    private String author;
    private String country;
    /**
     * The int and long columns default to 0, which a reader can't tell apart from a real 0.
     */
    private int wordCount;
    private int pageCount;
    private int sectionCount;
    private int readLength;
    private long startReadTime;
    private long endReadTime;
    private String publishTime;
    /**
     * Each column is named after its field, spelling included, so renaming a field changes the
     * schema; with version 1 and no migration, an existing install's file would no longer match.
     */
    private String shortIntrodution;
    private String content;
    private String status;
    /**
     * Not set by the constructor; see the note on the class.
     */
    private long creatTime;
    /**
     * A String, not a boolean: code must compare it with "true" through equals, and the default
     * null counts as not picked.
     */
    private String isCheck;

    /**
     * Room builds rows it reads through this constructor and then the setters.
     */
    public BookBean() {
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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }

    public int getReadLength() {
        return readLength;
    }

    public void setReadLength(int readLength) {
        this.readLength = readLength;
    }

    public long getStartReadTime() {
        return startReadTime;
    }

    public void setStartReadTime(long startReadTime) {
        this.startReadTime = startReadTime;
    }

    public long getEndReadTime() {
        return endReadTime;
    }

    public void setEndReadTime(long endReadTime) {
        this.endReadTime = endReadTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getShortIntrodution() {
        return shortIntrodution;
    }

    public void setShortIntrodution(String shortIntrodution) {
        this.shortIntrodution = shortIntrodution;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }
}
