/*
 * Maps a cursor to a list by building one ProgressReport per row from the cursor's current
 * position.
 */
package com.ef.parents.convertors.functions;

import android.database.Cursor;

import com.ef.parents.models.ProgressReport;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

/** Reads the progress_table rows of a query into reports, in the cursor's order. */
public class ProgressListFunction implements Function<Cursor, List<ProgressReport>> {

    @Override
    public List<ProgressReport> apply(Cursor cursor) {
        List<ProgressReport> result = new ArrayList<>();
        // A null or empty cursor gives an empty list; the cursor is left open, past its last row.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                result.add(new ProgressReport(cursor));
            } while (cursor.moveToNext());
        }
        return result;
    }
}
