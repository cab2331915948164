/*
 * Database row model for a unit's name, result and grade within a progress report. The constructor
 * reads one Cursor row by the Column names, and toValues puts the same six keys back into
 * ContentValues.
 */
package com.ef.parents.models;

import android.content.ContentValues;
import android.database.Cursor;

public class UnitComment extends BaseDbModel implements ContentValuesModel {

    public final long studentId;
    public final long reportId;
    public final long unitId;
    public final int unitGrade;
    public final String unitResult;
    public final String unitName;

    /**
     * The cursor must sit on a row that holds all six Column names; super(cursor) receives it
     * first.
     */
    public UnitComment(Cursor cursor) {
        super(cursor);

        studentId = cursor.getLong(cursor.getColumnIndex(UnitComment.Column.STUDENT_ID));
        reportId = cursor.getLong(cursor.getColumnIndex(Column.PROGRESS_REPORT_ID));
        unitId = cursor.getLong(cursor.getColumnIndex(Column.UNIT_ID));
        unitName = cursor.getString(cursor.getColumnIndex(Column.UNIT_NAME));
        unitResult = cursor.getString(cursor.getColumnIndex(Column.UNIT_RESULT));
        unitGrade = cursor.getInt(cursor.getColumnIndex(Column.UNIT_GRADE));
    }

    /**
     * Puts exactly the six Column keys; nothing from the BaseDbModel part is included.
     */
    @Override
    public ContentValues toValues() {
        ContentValues values = new ContentValues();

        values.put(Column.STUDENT_ID, studentId);
        values.put(Column.PROGRESS_REPORT_ID, reportId);
        values.put(Column.UNIT_ID, unitId);
        values.put(Column.UNIT_NAME, unitName);
        values.put(Column.UNIT_RESULT, unitResult);
        values.put(Column.UNIT_GRADE, unitGrade);

        return values;
    }

    /**
     * Column names shared by the constructor and toValues; STUDENT_ID and PROGRESS_REPORT_ID use
     * the same strings as UnitCategory.Columns.
     */
    public static final class Column {

        private Column() {
        }

        public static final String STUDENT_ID = "student_id";
        public static final String PROGRESS_REPORT_ID = "progress_report_id";
        public static final String UNIT_ID = "unit_id";
        public static final String UNIT_NAME = "unit_name";
        public static final String UNIT_RESULT = "unit_result";
        public static final String UNIT_GRADE = "unit_grade";
    }

}
