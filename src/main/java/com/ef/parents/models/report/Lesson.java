/*
 * Report row for one lesson that holds its activities. Its attendance is the attempted flag of
 * each activity, taken through ActivityEF.getIsAttempted.
 */
package com.ef.parents.models.report;

import java.util.ArrayList;
import java.util.List;

public class Lesson extends ReportRow {

    public final long lessonId;
    public final String name;
    public final long lessonNo;
    public final int score;

    /**
     * Starts empty. The reference is final but the list can still change, so callers fill it after
     * construction.
     */
    public final List<ActivityEF> activities;

    public Lesson(long lessonId, String name, long lessonNo, int score) {
        this.lessonId = lessonId;
        this.name = name;
        this.lessonNo = lessonNo;
        this.score = score;

        this.activities = new ArrayList<>(0);
    }

    /**
     * Equal when lessonId and name both match. Whenever this lesson's name is null the result is
     * false, even when compared with itself.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Lesson) {
            Lesson lesson = (Lesson) o;

            if (this.name != null) {
                return lessonId == lesson.lessonId && this.name.equals(lesson.name);
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return "Lesson{" +
                "score=" + score +
                ", lessonId=" + lessonId +
                ", name='" + name + '\'' +
                ", lessonNo=" + lessonNo +
                '}';
    }

    @Override
    public ReportRow.Type getType() {
        return ReportRow.Type.LESSON;
    }

    @Override
    public String getTitle() {
        return name;
    }

    /**
     * Returns null, not an empty array, when the lesson has no activities.
     */
    @Override
    public boolean[] getAttendance() {
        return ActivityEF.getIsAttempted(activities);
    }

}
