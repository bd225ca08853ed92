/*
 * Holds one hidden video record. VideoService stores lists of these as JSON, so the field names
 * are the JSON keys, and renaming one would stop stored records from loading.
 */
package com.Data;

/**
 * A hidden video: its title, the path it had and the hidden path its file has now. Kept by
 * VideoService.
 */
public class HideVideo {

    /**
     * A primitive, so it is never null; VideoService numbers records from 0.
     */
    private long id;
    private String title;
    private String oldPathUrl;
    private String newPathUrl;

    public HideVideo(long id, String title, String oldPathUrl, String newPathUrl) {
        this.id = id;
        this.title = title;
        this.oldPathUrl = oldPathUrl;
        this.newPathUrl = newPathUrl;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOldPathUrl() {
        return oldPathUrl;
    }

    public String getNewPathUrl() {
        return newPathUrl;
    }
}
