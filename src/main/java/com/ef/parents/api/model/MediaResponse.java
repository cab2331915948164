package com.ef.parents.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One media item of the media list. It travels in a command's result, so it is Serializable. The
 * date is the server's ISO-8601 text.
 */
public class MediaResponse implements Serializable {
    @SerializedName("MediaId")
    private long id;
    @SerializedName("Date")
    private String date;
    @SerializedName("Description")
    private String description;
    @SerializedName("MediaTypeId")
    private int mediaTypeId;
    @SerializedName("ShareUrl")
    private String shareUrl;
    @SerializedName("Url")
    private String url;
    @SerializedName("ThumbnailUrl")
    private String thumbnailUrl;

    public long getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public int getMediaTypeId() {
        return mediaTypeId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
