/*
 * Maps the first row of a cursor to a ProgressReport and ignores any other rows.
 */
package com.ef.parents.models.functions;

import android.database.Cursor;
import android.support.annotation.Nullable;

import com.ef.parents.models.ProgressReport;
import com.google.common.base.Function;

public class ProgressDetailsFunction implements Function<Cursor, ProgressReport> {

    @Nullable
    @Override
    public ProgressReport apply(@Nullable Cursor cursor) {

        // A null or empty cursor still yields a report, which is then built from a null cursor.
        return cursor != null && cursor.moveToFirst()
                ? new ProgressReport(cursor)
                : new ProgressReport(null);
    }
}
