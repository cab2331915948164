/*
 * Declares the cursor-to-object contract shared by the timeline mappers. It also holds the integer
 * that SQLite uses for true, which the mappers use when they decode flag columns.
 */
package com.ef.parents.models.functions.timeline;

import android.database.Cursor;
import android.net.Uri;

import java.util.List;

public interface DataMapper<T> {
    int NOT_INITIALIZED = -1;
    int SQLITE_TRUE_VALUE = 1;

    T createFromCursor(Cursor cursor, Uri uri);

    T createFromCursorForPosition(int pos, Cursor cursor, Uri uri);

    List<T> createListFromCursor(Cursor cursor, Uri uri);
}
