/*
 * Holds one row of the media gallery as a mutable bean filled through setters. A row counts as a
 * photo or video until setMediaRowType marks it as a month header, and mediaTypeId carries the
 * numeric media type of a content row.
 */
package com.ef.parents.models;

/** One row of the media gallery: a month header (CATEGORY) or a photo or video (CONTENT). */
public class MediaRow {
    private int id;
    private long date;
    private String uri;
    private String thumbUri;
    private String description;
    private int mediaTypeId;
    /**
     * Defaults to CONTENT, so a row built from a media record needs no extra call; a header row
     * must be switched to CATEGORY explicitly.
     */
    private MediaRowType mediaRowType = MediaRowType.CONTENT;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getThumbUri() {
        return thumbUri;
    }

    public void setThumbUri(String thumbUri) {
        this.thumbUri = thumbUri;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getMediaTypeId() {
        return mediaTypeId;
    }

    public void setMediaTypeId(int mediaTypeId) {
        this.mediaTypeId = mediaTypeId;
    }

    public MediaRowType getMediaRowType() {
        return mediaRowType;
    }

    public void setMediaRowType(MediaRowType mediaRowType) {
        this.mediaRowType = mediaRowType;
    }
}
