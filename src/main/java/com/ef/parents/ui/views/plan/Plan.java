/*
 * Holds one row of a study plan: a month label with its core and non-core course text, all
 * settable after construction. Two plans count as equal when both course strings match, whatever
 * their months.
 */
package com.ef.parents.ui.views.plan;

/**
 * 上课方案
 */

public class Plan {
    private String month;
    private String coreCourse;
    private String nonCoreCourse;

    public Plan(String month, String coreCourse, String nonCoreCourse) {
        this.month = month;
        this.coreCourse = coreCourse;
        this.nonCoreCourse = nonCoreCourse;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getCoreCourse() {
        return coreCourse;
    }

    public void setCoreCourse(String coreCourse) {
        this.coreCourse = coreCourse;
    }

    public String getNonCoreCourse() {
        return nonCoreCourse;
    }

    public void setNonCoreCourse(String nonCoreCourse) {
        this.nonCoreCourse = nonCoreCourse;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Plan)) return false;

        Plan other = (Plan) o;
        // Calls equals on the other plan's strings, so the other plan's courses must be non-null;
        // a null in this plan just compares unequal.
        return other.coreCourse.equals(coreCourse)
                && other.nonCoreCourse.equals(nonCoreCourse);
    }
}
