/*
 * One category of items covered in a lesson. The item list is kept as a List in memory, as a JSON
 * array string in the database, and under "CategoryName" and "CoveredInClassItems" in serialized
 * JSON. Static readers build instances from a whole cursor or from one row of a view.
 * getContentValuesList stamps a student and lesson id onto each item's values before a write.
 */
package com.ef.parents.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ef.parents.Logger;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CoveredContent extends BaseDbModel implements ContentValuesModel {

    /**
     * Shared by every instance; its name prefixes widget_id in toValues.
     */
    public final static TimelineType type = TimelineType.CLASS;

    @SerializedName("CategoryName")
    public String categoryName;

    /**
     * Written by toValues; getContentValuesList overrides both with its arguments.
     */
    public long studentId;
    public long lessonId;

    @SerializedName("CoveredInClassItems")
    public List<String> coveredInClassItems = new ArrayList<>();

    public CoveredContent() {
        super(null);
    }

    public CoveredContent(String categoryName, List<String> coveredInClassItems) {
        super(null);
        this.coveredInClassItems = coveredInClassItems;
        this.categoryName = categoryName;
    }

    public List<String> getCoveredInClassItems() {
        return coveredInClassItems;
    }

    public void setCoveredInClassItems(List<String> coveredInClassItems) {
        this.coveredInClassItems = coveredInClassItems;
    }

    /**
     * Appends to the current list, unlike setCoveredInClassItems, which replaces it.
     */
    public void setCoveredInClassItem(String coveredInClassItem) {
        this.coveredInClassItems.add(coveredInClassItem);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Reads every row. The cursor is closed only after at least one row was read; a null or empty
     * cursor gives an empty list and is not closed here.
     */
    public static List<CoveredContent> get(Cursor cursor) {
        List<CoveredContent> coveredContentList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String coveredInClassItemsString = cursor.getString(cursor.getColumnIndex("covered_in_class_items"));
                String categoryName = cursor.getString(cursor.getColumnIndex("category_name"));
                List<String> coveredInClassItems = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(coveredInClassItemsString);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        coveredInClassItems.add(jsonArray.getString(i));
                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage(), e);
                }
                coveredContentList.add(new CoveredContent(categoryName, coveredInClassItems));
            } while (cursor.moveToNext());
            cursor.close();
        }
        return coveredContentList;
    }

    /**
     * For two items with studentId 5 and lessonId 42, both results get student_id 5 and lesson_id
     * 42. widget_id keeps the value toValues built from each item's own lessonId field.
     */
    public static List<ContentValues> getContentValuesList(@NonNull List<CoveredContent> coveredContentList, long studentId, long lessonId) {
        List<ContentValues> contentValuesList = new ArrayList<>(coveredContentList.size());
        for (CoveredContent coveredContent : coveredContentList) {
            ContentValues contentValues = coveredContent.toValues();
            contentValues.put("student_id", studentId);
            contentValues.put("lesson_id", lessonId);
            contentValuesList.add(contentValues);
        }
        return contentValuesList;
    }

    @Deprecated
    public static CoveredContent getFromTimelineView(Cursor cursor) {
        String coveredInClassItemsString = cursor.getString(cursor.getColumnIndex("CoveredContentItems_covered_in_class_items"));
        String categoryName = cursor.getString(cursor.getColumnIndex("CoveredContentItems_category_name"));
        return new CoveredContent(categoryName, getCoveredInClassItemsFromString(coveredInClassItemsString));
    }

    /**
     * Reads the same two values as getFromTimelineView, but from the "covered_table_"-prefixed
     * columns. A null or unparsable item string becomes a null list.
     */
    public static CoveredContent getFromCoveredView(Cursor cursor) {
        String coveredInClassItemsString = cursor.getString(cursor.getColumnIndex("covered_table_covered_in_class_items"));
        String categoryName = cursor.getString(cursor.getColumnIndex("covered_table_category_name"));
        return new CoveredContent(categoryName, getCoveredInClassItemsFromString(coveredInClassItemsString));
    }

    @Nullable
    public static List<String> getCoveredInClassItemsFromString(String coveredInClassItemsString) {
        if (coveredInClassItemsString == null) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(coveredInClassItemsString);
            List<String> coveredInClassItems = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                coveredInClassItems.add(jsonArray.getString(i));
            }
            return coveredInClassItems;
        } catch (Exception e) {
            Logger.e(e.getMessage(), e);
        }
        return null;
    }

    @Override
    public ContentValues toValues() {
        // Capacity 5 matches the five keys put below.
        ContentValues contentValues = new ContentValues(5);
        contentValues.put("student_id", studentId);
        contentValues.put("lesson_id", lessonId);
        contentValues.put("widget_id", type.getName() + "-" + lessonId);
        contentValues.put("category_name", categoryName);
        // Stored as a JSON array string, the form get and getCoveredInClassItemsFromString parse
        // back.
        JSONArray jsonArray = new JSONArray(coveredInClassItems);
        contentValues.put("covered_in_class_items", jsonArray.toString());
        return contentValues;
    }
}
