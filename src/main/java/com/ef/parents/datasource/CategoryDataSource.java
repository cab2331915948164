/*
 * Adapts a cursor of category rows to the DataSource interface: update swaps the cursor, and
 * getForPosition converts one row and marks it as a category header.
 */
package com.ef.parents.datasource;

import android.database.Cursor;

import com.ef.parents.convertors.CursorToCategoryConverter;
import com.ef.parents.models.MediaRow;
import com.ef.parents.models.MediaRowType;

/** The gallery's month headers, read from the media category rows. */
public class CategoryDataSource implements DataSource<MediaRow, Cursor> {

    private final CursorToCategoryConverter converter = new CursorToCategoryConverter();
    /**
     * Not closed here; the count is 0 until update gives a cursor.
     */
    private Cursor cursor;

    @Override
    public int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public void update(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public MediaRow getForPosition(int position) {
        // Expects update to have supplied a cursor first.
        MediaRow row = converter.convert(cursor, position);
        row.setMediaRowType(MediaRowType.CATEGORY);
        return row;
    }
}
