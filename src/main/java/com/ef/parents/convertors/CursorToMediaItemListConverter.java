/*
 * Turns cursor rows into MediaRow objects with id, date, url, thumbnail url and description. It
 * reads either every row from the current position onward, or one row at a given position. The
 * five column indexes are looked up once on first use and cached, so one instance must only see
 * cursors with the same column layout.
 */
package com.ef.parents.convertors;

import android.database.Cursor;

import com.ef.parents.models.MediaRow;

import java.util.ArrayList;
import java.util.List;

public class CursorToMediaItemListConverter implements DataConverter<Cursor, List<MediaRow>> {

    private static final int NOT_INITIALIZED = -1;

    /**
     * All five start as NOT_INITIALIZED; only idIdx is checked to decide whether the lookup has
     * run.
     */
    private int idIdx = NOT_INITIALIZED;
    private int dateIdx = NOT_INITIALIZED;
    private int urlIdx = NOT_INITIALIZED;
    private int thumbUrlIdx = NOT_INITIALIZED;
    private int descIdx = NOT_INITIALIZED;

    @Override
    public List<MediaRow> convert(Cursor from) {

        if (from == null) {
            return new ArrayList<>();
        }

        List<MediaRow> mediaRows = new ArrayList<>();

        initIndexes(from);
        // Reading starts from the cursor's current position, so a cursor that was already moved
        // forward loses the rows before it.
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
        media.setUri(cursor.getString(urlIdx));
        media.setThumbUri(cursor.getString(thumbUrlIdx));
        media.setDescription(cursor.getString(descIdx));

        return media;
    }

    private void initIndexes(Cursor cursor) {
        if (idIdx != NOT_INITIALIZED) {
            return;
        }

        // getColumnIndexOrThrow fails on the first call if any of these columns is absent from the
        // projection.
        idIdx = cursor.getColumnIndexOrThrow("_id");
        dateIdx = cursor.getColumnIndexOrThrow("date");
        urlIdx = cursor.getColumnIndexOrThrow("url");
        descIdx = cursor.getColumnIndexOrThrow("description");
        thumbUrlIdx = cursor.getColumnIndexOrThrow("thumbnail_url");


    }

}
