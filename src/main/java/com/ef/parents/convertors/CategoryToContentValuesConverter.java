/*
 * Maps a Category to ContentValues holding only student_id and date.
 */
package com.ef.parents.convertors;

import android.content.ContentValues;

import com.ef.parents.models.Category;

public class CategoryToContentValuesConverter implements DataConverter<Category, ContentValues> {
    @Override
    public ContentValues convert(Category from) {
        // A null category gives empty ContentValues rather than an exception.
        if (from == null) {
            return new ContentValues();
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("student_id", Long.valueOf(from.getStudentId()));
        contentValues.put("date", Long.valueOf(from.getDate()));
        return contentValues;
    }
}
