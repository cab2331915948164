/*
 * Adapts a cursor of media rows to the DataSource interface, converting one row per position
 * through the converter; unlike the category source, it leaves the row type to the converter.
 */
package com.ef.parents.datasource;

import android.database.Cursor;

import com.ef.parents.convertors.CursorToMediaItemListConverter;
import com.ef.parents.models.MediaRow;

/** The gallery's photos and videos, read from the media rows. */
public class MediaDataSource implements DataSource<MediaRow, Cursor> {

    private final CursorToMediaItemListConverter converter = new CursorToMediaItemListConverter();
    /**
     * Not closed here; the count is 0 until update supplies a cursor.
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
        return converter.convert(cursor, position);
    }
}
