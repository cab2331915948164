/*
 * Rebuilds a three-level tree of units, lessons and activities from a flat joined cursor. Each row
 * carries one activity together with its lesson and unit columns. Rows are walked in order, and a
 * unit or lesson that was already seen is reused instead of added again, so each row appends
 * exactly one activity to the matching lesson. A null or empty cursor gives an empty list.
 */
package com.ef.parents.models.functions;

import android.database.Cursor;

import com.ef.parents.models.report.ActivityEF;
import com.ef.parents.models.report.Lesson;
import com.ef.parents.models.report.Unit;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class UnitListFunction implements Function<Cursor, List<Unit>>
{
    @Nullable
    @Override
    public List<Unit> apply(@Nullable Cursor cursor)
    {
        List<Unit> unitList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0)
        {
            int reportIdIdx = cursor.getColumnIndex("a_report_id");
            int unitIdIdx = cursor.getColumnIndex("a_unit_id");
            int unitNameIdIdx = cursor.getColumnIndex("a_unit_name");
            int percentageCompletedIdIdx = cursor.getColumnIndex("a_unit_percentage_completed");
            int unitScoreIdIdx = cursor.getColumnIndex("a_unit_score");


            int lessonIdIdx = cursor.getColumnIndex("a_lesson_id");
            int lessonNoIdx = cursor.getColumnIndex("a_lesson_no");
            int lessonNameIdx = cursor.getColumnIndex("a_lesson_name");
            int lessonScoreIdx = cursor.getColumnIndex("a_lesson_score");

            int activityIdIdx = cursor.getColumnIndex("activity_id");
            int activityNameIdx = cursor.getColumnIndex("name");
            int activityNoIdx = cursor.getColumnIndex("activity_no");
            int isAttemptedIdx = cursor.getColumnIndex("is_attempted");
            int activityScoreIdx = cursor.getColumnIndex("score");

            if (cursor.moveToFirst())
            {
                do
                {
                    Unit unit = new Unit(cursor.getLong(reportIdIdx),
                            cursor.getLong(unitIdIdx),
                            cursor.getString(unitNameIdIdx),
                            cursor.getInt(percentageCompletedIdIdx),
                            cursor.getInt(unitScoreIdIdx));

                    // Membership and lookup use the equality that Unit defines. A newly built Unit
                    // that matches an earlier row is swapped for the instance already in the list,
                    // and later lessons attach to that instance. For example, the rows (unit 5,
                    // lesson 1, activity 10), (unit 5, lesson 1, activity 11) and (unit 5, lesson
                    // 2, activity 12) give one unit holding lesson 1 with activities 10 and 11,
                    // and lesson 2 with activity 12.
                    if (!unitList.contains(unit))
                    {
                        unitList.add(unit);
                    } else
                    {
                        unit = unitList.get(unitList.indexOf(unit));
                    }

                    Lesson lesson = new Lesson(cursor.getLong(lessonIdIdx),
                            cursor.getString(lessonNameIdx),
                            cursor.getLong(lessonNoIdx),
                            cursor.getInt(lessonScoreIdx));
                    // Lessons are deduplicated only within their own unit's list, using the
                    // equality that Lesson defines.
                    if (!unit.lessons.contains(lesson))
                    {
                        unit.lessons.add(lesson);
                    } else
                    {
                        lesson = unit.lessons.get(unit.lessons.indexOf(lesson));
                    }

                    // is_attempted is stored as an integer, and only 1 counts as attempted.
                    ActivityEF activityEF = new ActivityEF(cursor.getLong(activityIdIdx),
                            cursor.getLong(activityNoIdx),
                            cursor.getString(activityNameIdx),
                            cursor.getInt(activityScoreIdx),
                            cursor.getInt(isAttemptedIdx) == 1);

                    lesson.activities.add(activityEF);

                } while (cursor.moveToNext());
            }
        }

        return unitList;
    }
}
