/*
 * Database row model for one category of a unit's comments. The constructor reads a Cursor row and
 * toValues writes the same six columns back as ContentValues. The commentItems list is stored as
 * one string column, parsed with CommentItem.fromArray and written with CommentItem.toString, so
 * those two must stay inverse for a row to round-trip.
 */
package com.ef.parents.models;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class UnitCategory extends BaseDbModel implements ContentValuesModel {

    public final long studentId;
    public final long reportId;
    public final long unitCommentId;
    public final String title;
    public final long titleBlurbId;
    public final List<CommentItem> commentItems;

    /**
     * Expects the cursor already moved to a row that holds every Columns name; super(cursor) is
     * given the same row first.
     */
    public UnitCategory(Cursor cursor) {
        super(cursor);

        studentId = cursor.getLong(cursor.getColumnIndex(Columns.STUDENT_ID));
        reportId = cursor.getLong(cursor.getColumnIndex(Columns.PROGRESS_REPORT_ID));
        unitCommentId = cursor.getLong(cursor.getColumnIndex(Columns.UNIT_COMMENT_ID));
        title = cursor.getString(cursor.getColumnIndex(Columns.TITLE));
        titleBlurbId = cursor.getLong(cursor.getColumnIndex(Columns.TITLE_BLURB_ID));

        final int commentItemsIndex = cursor.getColumnIndex(Columns.COMMENT_ITEMS);

        // A NULL column becomes an empty list instead of being handed to the parser, so the parser
        // never sees a null string.
        if (cursor.isNull(commentItemsIndex)) {
            commentItems = new ArrayList<>(0);
        } else {
            commentItems = CommentItem.fromArray(cursor.getString(commentItemsIndex));
        }
    }

    @Override
    public ContentValues toValues() {
        ContentValues values = new ContentValues();

        values.put(Columns.STUDENT_ID, studentId);
        values.put(Columns.PROGRESS_REPORT_ID, reportId);
        values.put(Columns.UNIT_COMMENT_ID, unitCommentId);
        values.put(Columns.TITLE, title);
        values.put(Columns.TITLE_BLURB_ID, titleBlurbId);
        // Rewrites the list as the single string the constructor parses back.
        values.put(Columns.COMMENT_ITEMS, CommentItem.toString(commentItems));

        return values;
    }

    public static final class Columns {

        private Columns() {
        }

        public static final String STUDENT_ID = "student_id";

        public static final String PROGRESS_REPORT_ID = "progress_report_id";

        public static final String UNIT_COMMENT_ID = "unit_comment_id";

        public static final String TITLE = "title";

        public static final String TITLE_BLURB_ID = "title_blurb_id";

        public static final String COMMENT_ITEMS = "comment_items";

    }

}
