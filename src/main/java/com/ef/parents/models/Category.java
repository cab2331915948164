package com.ef.parents.models;

/** A month of a student's media: the header row of the gallery. The date is the month's first day. */
public class Category {
    private long studentId;
    private long date;

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
