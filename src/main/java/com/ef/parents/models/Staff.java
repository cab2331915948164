/*
 * Reads staff member rows from a cursor and writes them back as ContentValues under the same
 * column names. The constructor reads the current row, and the static get walks a whole cursor
 * from its first row, building one Staff per row. Callers of get therefore need not position the
 * cursor themselves.
 */
package com.ef.parents.models;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class Staff extends BaseDbModel implements ContentValuesModel {
    public final String nationality;
    public final String name;
    public final String biography;
    public final String photo;
    public final String role;
    public final int order;

    /**
     * All fields are final and read unconditionally, so the cursor must be non-null and on a row;
     * order comes from the order_index column.
     */
    public Staff(Cursor cursor) {
        super(cursor);

        nationality = cursor.getString(cursor.getColumnIndex("nationality"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        biography = cursor.getString(cursor.getColumnIndex("biography"));
        photo = cursor.getString(cursor.getColumnIndex("photo"));
        role = cursor.getString(cursor.getColumnIndex("role"));
        order = cursor.getInt(cursor.getColumnIndex("order_index"));
    }

    @Override
    public ContentValues toValues() {
        ContentValues values = new ContentValues();

        values.put("nationality", nationality);
        values.put("name", name);
        values.put("biography", biography);
        values.put("photo", photo);
        values.put("role", role);
        values.put("order_index", order);

        return values;
    }

    /**
     * A null or empty cursor yields an empty list. Otherwise rows are added in cursor order, and
     * the cursor is left past its last row and still open.
     */
    public static List<Staff> get(Cursor cursor) {
        List<Staff> result = new ArrayList<>();

        if(cursor != null && cursor.moveToFirst()) {
            do {
                result.add(new Staff(cursor));
            }while (cursor.moveToNext());
        }

        return result;
    }
}
