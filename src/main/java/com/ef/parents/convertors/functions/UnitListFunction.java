/*
 * Rebuilds a unit, lesson and activity tree from a flat cursor in which each row holds one
 * activity together with the columns of its lesson and unit. Units and lessons are grouped by
 * equals and keep the order in which they first appear, while every row adds one activity. A null
 * or empty cursor gives an empty list.
 */
package com.ef.parents.convertors.functions;

import android.database.Cursor;

import com.ef.parents.models.report.ActivityEF;
import com.ef.parents.models.report.Lesson;
import com.ef.parents.models.report.Unit;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class UnitListFunction implements Function<Cursor, List<Unit>> {

  @Nullable @Override
  public List<Unit> apply(@Nullable Cursor input) {
    List<Unit> list = new ArrayList<>();
    if (input != null && input.getCount() > 0) {
      // Get indexes
      int reportIdIdx = input.getColumnIndex("a_report_id");
      int unitIdIdx = input.getColumnIndex("a_unit_id");
      int unitNameIdx = input.getColumnIndex("a_unit_name");
      int unitCompletedIdx = input.getColumnIndex("a_unit_percentage_completed");
      int unitScoreIdx = input.getColumnIndex("a_unit_score");

      int lessonIdIdx = input.getColumnIndex("a_lesson_id");
      int lessonNoIdx = input.getColumnIndex("a_lesson_no");
      int lessonNameIdx = input.getColumnIndex("a_lesson_name");
      int lessonScoreIdx = input.getColumnIndex("a_lesson_score");

      int activityIdIdx = input.getColumnIndex("activity_id");
      int activityNameIdx = input.getColumnIndex("name");
      int activityEntryNoIdx = input.getColumnIndex("activity_no");
      int activityIsAttemptedIdx = input.getColumnIndex("is_attempted");
      int activityScoreIdx = input.getColumnIndex("score");

      if (input.moveToFirst()) {
        do {
          Unit unit =
              new Unit(input.getLong(reportIdIdx), input.getLong(unitIdIdx), input.getString(unitNameIdx),
                  input.getInt(unitCompletedIdx), input.getInt(unitScoreIdx));

          // A new Unit is built for every row and is dropped for the stored one when they are
          // equal, so later rows never change a unit's name or scores. For example, rows
          // (U1,L1,A1), (U1,L1,A2) and (U1,L2,A3) give one unit holding L1 with A1 and A2, and L2
          // with A3.
          if (!list.contains(unit)) {
            list.add(unit);
          } else {
            unit = list.get(list.indexOf(unit));
          }

          Lesson lesson = new Lesson(input.getLong(lessonIdIdx), input.getString(lessonNameIdx),
              input.getLong(lessonNoIdx), input.getInt(lessonScoreIdx));
          // Lessons are matched only within the current unit's own list, so equal lessons under
          // different units stay separate.
          if (!unit.lessons.contains(lesson)) {
            unit.lessons.add(lesson);
          } else {
            lesson = unit.lessons.get(unit.lessons.indexOf(lesson));
          }

          // Activities are not deduplicated, and is_attempted counts as true only when it equals
          // 1.
          ActivityEF activity = new ActivityEF(input.getLong(activityIdIdx),
              input.getLong(activityEntryNoIdx), input.getString(activityNameIdx),
              input.getInt(activityScoreIdx),
              input.getInt(activityIsAttemptedIdx) ==
                  DataMapper.SQLITE_TRUE_VALUE);

          lesson.activities.add(activity);
        } while (input.moveToNext());
      }
    }
    return list;
  }
}
