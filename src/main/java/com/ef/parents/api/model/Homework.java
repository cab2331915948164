/*
 * Represents one Gson-bound homework entry and turns lists of entries into ContentValues rows
 * keyed by student and lesson.
 */
package com.ef.parents.api.model;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class Homework {
    @SerializedName("HomeworkType")
    public String homeworkType;

    @SerializedName("HomeworkTypeResourceId")
    public Integer homeworkTypeResourceId;

    @SerializedName("Detail")
    public String detail;

    @SerializedName("DetailResourceId")
    public Integer detailResourceId;

    @SerializedName("Comment")
    public String comment;

    /**
     * Builds one ContentValues per item, in list order, each tagged with the same studentId and
     * lessonId. For two items with studentId 5 and lessonId 9, the result is two entries that both
     * hold student_id 5 and lesson_id 9. An empty list gives an empty result, and a null field on
     * an item is put as a null value.
     */
    public static List<ContentValues> getContentValuesList(@NonNull final List<Homework> homeworks, final long studentId, final long lessonId) {

        final List<ContentValues> homeworkContentList = new ArrayList<>(homeworks.size());

        for (Homework homework : homeworks) {
            // Capacity 7 matches the seven puts below.
            final ContentValues contentValues = new ContentValues(7);

            contentValues.put("student_id", studentId);
            contentValues.put("lesson_id", lessonId);
            contentValues.put("homework_type", homework.homeworkType);
            contentValues.put("homework_type_resource_id", homework.homeworkTypeResourceId);
            contentValues.put("detail", homework.detail);
            contentValues.put("detail_resource_id", homework.detailResourceId);
            contentValues.put("comment", homework.comment);

            homeworkContentList.add(contentValues);
        }

        return homeworkContentList;
    }
}
