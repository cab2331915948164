/*
 * Gson model of one news item with an id, title, published date as text, content and image url.
 * Media elements stay generic Gson values because the list is typed Object.
 */
package com.ef.parents.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailsResponse {

    @SerializedName("Id")
    public Integer id;
    @SerializedName("Title")
    public String title;
    @SerializedName("PublishedDate")
    public String publishedDate;
    @SerializedName("Content")
    public String content;
    @SerializedName("ImageUrl")
    public String imageUrl;
    @SerializedName("Media")
    public List<Object> media = new ArrayList<Object>();

}
