/*
 * Reads the _id and date columns of a cursor into MediaRow objects, either every row from the
 * current position onward or one row at a given position. Column indexes are looked up on the
 * first call and cached in the instance, so every cursor given to one instance must share the same
 * column layout.
 */
package com.ef.parents.convertors;

import android.database.Cursor;

import com.ef.parents.models.MediaRow;

import java.util.ArrayList;
import java.util.List;

public class CursorToCategoryConverter implements DataConverter<Cursor, List<MediaRow>> {

    private static final int NOT_INITIALIZED = -1;

    /**
     * NOT_INITIALIZED marks that the indexes have not been looked up yet; idIdx alone serves as
     * the flag for both fields.
     */
    private int idIdx = NOT_INITIALIZED;
    private int dateIdx = NOT_INITIALIZED;

    @Override
    public List<MediaRow> convert(Cursor from) {
        if (from == null) {
            return new ArrayList<>();
        }

        List<MediaRow> mediaRows = new ArrayList<>();

        initIndexes(from);
        // Iteration starts from the cursor's current position. A fresh cursor (at -1) yields every
        // row, but one already moved forward skips the rows before it.
        while (from.moveToNext()) {
            MediaRow mediaRow = convertMedia(from);
            mediaRows.add(mediaRow);
        }
        return mediaRows;
    }

    public MediaRow convert(Cursor cursor, int position) {
        if (cursor == null) {
            return new MediaRow();
        }
        initIndexes(cursor);
        // The position is not checked here; it must lie within the cursor's rows for the reads
        // below to work.
        cursor.moveToPosition(position);

        return convertMedia(cursor);
    }

    private MediaRow convertMedia(Cursor cursor) {
        MediaRow media = new MediaRow();
        media.setId(cursor.getInt(idIdx));
        media.setDate(cursor.getLong(dateIdx));

        return media;
    }

    private void initIndexes(Cursor cursor) {
        if (idIdx != NOT_INITIALIZED) {
            return;
        }

        // getColumnIndexOrThrow throws at once if a column is missing, rather than failing later
        // on a -1 index.
        idIdx = cursor.getColumnIndexOrThrow("_id");
        dateIdx = cursor.getColumnIndexOrThrow("date");
    }
}
