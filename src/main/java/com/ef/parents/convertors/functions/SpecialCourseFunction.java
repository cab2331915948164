/*
 * Reads the completion percentage and titles from the first row of a cursor into a special course.
 * A null or empty cursor gives an empty course, never null.
 */
package com.ef.parents.convertors.functions;

import android.database.Cursor;

import com.ef.parents.models.SpecialCourse;
import com.google.common.base.Function;

import javax.annotation.Nullable;

public class SpecialCourseFunction implements Function<Cursor, SpecialCourse> {

  /**
   * These column indexes are looked up again on every apply call, so they always match the cursor
   * being read.
   */
  private int progressPercentIdx;
  private int titleIdx;

  @Nullable @Override public SpecialCourse apply(@Nullable Cursor cursor) {
    if (cursor == null) {
      return new SpecialCourse();
    } else {
      initIndexes(cursor);
    }

    if (cursor.moveToFirst()) {
      SpecialCourse course = new SpecialCourse();
      course.setCompleteStateInPercent(cursor.getInt(progressPercentIdx));
      course.setTitles(cursor.getString(titleIdx));
      return course;
    }
    return new SpecialCourse();
  }

  private void initIndexes(Cursor cursor) {
    progressPercentIdx = cursor.getColumnIndex("spin_completion_percentage");
    titleIdx = cursor.getColumnIndex("spin_titles");
  }
}
