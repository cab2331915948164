/*
 * An immutable language-goal record read from the cursor's current row under fixed column names.
 * The constructor does not move the cursor, so callers step through rows themselves. reportId
 * comes from the progress_report_id column.
 */
package com.ef.parents.models;

import android.database.Cursor;

public class LanguageDevelopment {

    public final long studentId;
    public final long reportId;
    public final long goalId;
    public final long blurbId;
    public final String goalName;
    public final String goalDetail;
    public final String goalGrade;

    public LanguageDevelopment(Cursor cursor) {
        studentId = cursor.getLong(cursor.getColumnIndex("student_id"));
        reportId = cursor.getLong(cursor.getColumnIndex("progress_report_id"));
        goalId = cursor.getLong(cursor.getColumnIndex("goal_id"));
        blurbId = cursor.getLong(cursor.getColumnIndex("blurb_id"));
        goalName = cursor.getString(cursor.getColumnIndex("goal_name"));
        goalDetail = cursor.getString(cursor.getColumnIndex("goal_detail"));
        goalGrade = cursor.getString(cursor.getColumnIndex("goal_grade"));
    }
}
