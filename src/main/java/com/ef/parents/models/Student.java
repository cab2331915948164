/*
 * Reads a student's id, name and photo from the current cursor row.
 */
package com.ef.parents.models;

import android.database.Cursor;

public class Student extends BaseDbModel {

    public final long studentId;
    public final String name;
    public final String photoUrl;

    public Student(Cursor cur) {
        super(cur);
        // The name comes from the username column; the cursor must be non-null and on a row.
        name = cur.getString(cur.getColumnIndex("username"));
        studentId = cur.getLong(cur.getColumnIndex("student_id"));
        photoUrl = cur.getString(cur.getColumnIndex("photo"));
    }
}
