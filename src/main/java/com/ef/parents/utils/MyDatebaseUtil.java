/*
 * Opens a database whose create and upgrade steps do nothing, so it gets no tables of its own.
 * `tabIsExist` counts matching entries in sqlite_master.
 */
package com.ef.parents.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens a small private database and tells whether a table already exists in it. */
public class MyDatebaseUtil extends SQLiteOpenHelper {

    public MyDatebaseUtil(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean tabIsExist(String table) {
        // The table name is bound as an argument, not spliced into the SQL. Opening a readable
        // database may create the file.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            // The cursor is closed in finally, even when reading throws.
            cursor.close();
        }
    }
}
