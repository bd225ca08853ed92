/*
 * Holds one hidden image record as a plain bean that greenDAO reads and writes through
 * HideImageDao. Its id is a boxed Long so that a null id marks a record that has not been inserted
 * yet, and the DAO fills the id in after insert.
 */
package com.Data;

/**
 * A hidden image: its title, the path it had and the hidden path its file has now. Stored by
 * HideImageDao.
 */
public class HideImage {

    /**
     * Null until the row is inserted; HideImageDao.updateKeyAfterInsert then sets it to the SQLite
     * row id.
     */
    private Long id;
    private String title;
    private String oldPathUrl;
    private String newPathUrl;

    public HideImage(Long id, String title, String oldPathUrl, String newPathUrl) {
        this.id = id;
        this.title = title;
        this.oldPathUrl = oldPathUrl;
        this.newPathUrl = newPathUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOldPathUrl() {
        return oldPathUrl;
    }

    public void setOldPathUrl(String oldPathUrl) {
        this.oldPathUrl = oldPathUrl;
    }

    public String getNewPathUrl() {
        return newPathUrl;
    }

    public void setNewPathUrl(String newPathUrl) {
        this.newPathUrl = newPathUrl;
    }
}
