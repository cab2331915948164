package com.ef.parents.convertors.functions;

import android.database.Cursor;

import com.ef.parents.models.Student;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

/** Reads the user_table rows of a query into students, in the cursor's order. */
public class StudentFunction implements Function<Cursor, List<Student>> {

    @Override
    public List<Student> apply(Cursor input) {
        List<Student> students = new ArrayList<>();
        if (input != null && input.moveToFirst()) {
            do {
                students.add(new Student(input));
            } while (input.moveToNext());
        }
        return students;
    }
}
