/*
 * Base for report rows of type CHAPTER or LESSON; isType compares getType() with the given value
 * using equals.
 */
package com.ef.parents.models.report;

public abstract class ReportRow {

    public boolean isType(Type type){
        return getType().equals(type);
    }

    public abstract Type getType();

    public abstract String getTitle();

    public abstract boolean[] getAttendance();

    public static  enum Type {
        CHAPTER, LESSON
    }
}
