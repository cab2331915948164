/*
 * A comment record that converts between JSON objects keyed "Rating", "BlurbedRating", "Comment"
 * and "CommentBlurbId" and a JSON array string of such objects. Parse and build errors are logged
 * instead of thrown, so callers can get partly filled items, partial lists or null.
 */
package com.ef.parents.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ef.parents.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentItem {
    public String rating;
    public String blurbedRating;
    public String comment;
    public long commentBlurbId;

    public CommentItem(@NonNull JSONObject jsonObject) {
        // Keys are read in order, and the first missing one stops parsing. For example, a missing
        // "Comment" leaves comment null and commentBlurbId 0, while rating and blurbedRating stay
        // set.
        try {
            rating = jsonObject.getString("Rating");
            blurbedRating = jsonObject.getString("BlurbedRating");
            comment = jsonObject.getString("Comment");
            commentBlurbId = jsonObject.getLong("CommentBlurbId");
        } catch (JSONException e) {
            Logger.e(e.getMessage(), e);
        }
    }

    @Nullable
    public static List<CommentItem> fromArray(@NonNull String jsonArrayString) {
        List<CommentItem> commentItems = null;
        try {
            JSONArray jsonArray = new JSONArray(jsonArrayString);
            commentItems = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                commentItems.add(new CommentItem(jsonArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Logger.e(e.getMessage(), e);
        }
        return commentItems;
    }

    /**
     * Builds the array form that fromArray parses back.
     */
    public static String toString(@NonNull List<CommentItem> commentItems) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < commentItems.size(); i++) {
            CommentItem commentItem = commentItems.get(i);
            jsonArray.put(commentItem.toJson());
        }
        return jsonArray.toString();
    }

    public JSONObject toJson() {
        // Returns null if any put fails, not a partly built object.
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("Rating", rating);
            object.put("BlurbedRating", blurbedRating);
            object.put("Comment", comment);
            object.put("CommentBlurbId", commentBlurbId);

        } catch (JSONException e) {
            Logger.e(e.getMessage(), e);
            object = null;
        }
        return object;
    }
}
