/*
 * Gson model of one timeline entry, plus a helper that turns a list of entries into ContentValues
 * rows tagged with a student id.
 */
package com.ef.parents.api.model;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TimelineResponse {
    @SerializedName("Id")
    public String widget_id;
    @SerializedName("Type")
    public String type;
    @SerializedName("Date")
    public String date;
    @SerializedName("Data")
    public Object data;

    /**
     * Each entry yields one ContentValues with student_id, widget_id, type and date, while data is
     * not copied. An empty list gives an empty result, and output order follows input order.
     */
    public static List<ContentValues> toValuesByStudentId(long student_id, List<TimelineResponse> responses) {
        List<ContentValues> contentValuesList = new ArrayList<>(responses.size());
        for (TimelineResponse response : responses) {
            ContentValues contentValues = new ContentValues(4);
            contentValues.put("student_id", student_id);
            contentValues.put("widget_id", response.widget_id);
            contentValues.put("type", response.type);
            contentValues.put("date", response.date);
            contentValuesList.add(contentValues);
        }
        return contentValuesList;
    }
}
