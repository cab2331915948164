/*
 * Reads a special course's completion percentage and titles from the first cursor row. A null or
 * empty cursor yields a default SpecialCourse.
 */
package com.ef.parents.models.functions;

import android.database.Cursor;

import com.ef.parents.models.SpecialCourse;
import com.google.common.base.Function;

import javax.annotation.Nullable;

public class SpecialCourseFunction implements Function<Cursor, SpecialCourse> {
    /**
     * These fields are instance state. initIndexes refills them at the start of each apply call
     * that gets a non-null cursor, before any read.
     */
    private int progressPercentIdx, titleIdx;

    @Nullable
    @Override
    public SpecialCourse apply(@Nullable Cursor cursor) {
        SpecialCourse sc;
        if (cursor == null) {
            sc = new SpecialCourse();
        } else {
            initIndexes(cursor);
            if (cursor.moveToFirst()) {
                sc = new SpecialCourse();
                sc.setCompleteStateInPercent(cursor.getInt(progressPercentIdx));
                sc.setTitles(cursor.getString(titleIdx));
            } else {
                sc = new SpecialCourse();
            }
        }

        return sc;
    }

    /**
     * getColumnIndex gives -1 for a column the query did not select.
     */
    private void initIndexes(Cursor cursor) {
        progressPercentIdx = cursor.getColumnIndex("spin_completion_percentage");
        titleIdx = cursor.getColumnIndex("spin_titles");
    }
}
