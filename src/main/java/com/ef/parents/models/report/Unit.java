/*
 * Report row of type CHAPTER for one unit that owns its lessons. getAttendance flattens every
 * lesson's attempted flags into one array, in lesson order.
 */
package com.ef.parents.models.report;

import java.util.ArrayList;
import java.util.List;

public class Unit extends ReportRow {

    public final long reportId;
    public final long unitId;
    public final String name;
    public final int percentageCompleted;
    public final int score;

    /**
     * Starts empty and is filled by callers after construction.
     */
    public final List<Lesson> lessons;

    public Unit(long reportId, long unitId, String name, int percentageCompleted, int score) {
        this.reportId = reportId;
        this.unitId = unitId;
        this.name = name;
        this.percentageCompleted = percentageCompleted;
        this.score = score;

        this.lessons = new ArrayList<>(0);
    }

    /**
     * Equality uses reportId and unitId only, so the same unit in two reports is not equal.
     */
    public boolean equals(Object o) {
        if (o != null && o instanceof Unit) {
            Unit unit = (Unit) o;

            return this.reportId == unit.reportId && this.unitId == unit.unitId;
        }

        return false;
    }

    @Override
    public Type getType() {
        return Type.CHAPTER;
    }

    @Override
    public String getTitle() {
        return name;
    }

    /**
     * Lessons giving [true, false], null and [true] produce [true, false, true]. With no lessons,
     * or no activities at all, the result is an empty array, unlike Lesson, which returns null.
     */
    @Override
    public boolean[] getAttendance() {
        ArrayList<Boolean> list = new ArrayList<>();

        for (Lesson lesson : lessons) {
            boolean[] array = lesson.getAttendance();

            // lessons without activities have no attendance
            if (array == null) {
                continue;
            }

            for (boolean item : array) {
                list.add(item);
            }
        }

        boolean[] b = new boolean[list.size()];

        for (int counter = 0; counter < list.size(); counter++) {
            b[counter] = list.get(counter);
        }

        return b;
    }

}
