/*
 * Turns a cursor of media rows into a flat list for a sectioned display. Each run of media from
 * the same calendar month is preceded by a CATEGORY header row. A first pass collects the distinct
 * month starts in cursor order and gives them to SortRule as a queue. A second pass emits a header
 * for the month at the head of the queue, then pops to the next month whenever a row leaves it.
 * Rows of any one month must therefore be contiguous in the cursor.
 */
package com.ef.parents.convertors;

import android.database.Cursor;

import com.ef.parents.Logger;
import com.ef.parents.models.MediaRow;
import com.ef.parents.models.MediaRowType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CursorToMediaListSourceConverter implements DataConverter<Cursor, List<MediaRow>> {

    private static final int NOT_INITIALIZED = -1;

    private int mediaIdIdx = NOT_INITIALIZED;
    private int dateIdx = NOT_INITIALIZED;
    private int mediaTypeIdx = NOT_INITIALIZED;
    private int uriIdx = NOT_INITIALIZED;
    private int thumbUrlIdx = NOT_INITIALIZED;
    private int descIdx = NOT_INITIALIZED;

    /**
     * SimpleDateFormat is not thread-safe, so one converter instance should not be used from
     * several threads at once.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    private SortRule sortRule = new SortRule();

    @Override
    public List<MediaRow> convert(Cursor currentAllMedia) {

        // An empty cursor returns an empty list with no header. This check is needed because
        // prepareUniqueMonths reads a row before calling moveToNext.
        if (currentAllMedia == null || currentAllMedia.getCount() == 0) {
            return new LinkedList<>();
        }

        initIndexes(currentAllMedia);
        resetStatus();

        List<MediaRow> mediaRows = new LinkedList<>();
        createMonthsCollection(currentAllMedia);
        createDataSource(currentAllMedia, mediaRows);

        return mediaRows;
    }

    private void initIndexes(Cursor cursor) {
        if (mediaIdIdx != NOT_INITIALIZED) {
            return;
        }

        // getColumnIndex returns -1 for an absent column instead of throwing.
        mediaIdIdx = cursor.getColumnIndex("_id");
        dateIdx = cursor.getColumnIndex("date");
        uriIdx = cursor.getColumnIndex("url");
        thumbUrlIdx = cursor.getColumnIndex("thumbnail_url");
        mediaTypeIdx = cursor.getColumnIndex("media_type_id");
        descIdx = cursor.getColumnIndex("description");
    }

    private void resetStatus() {

    }

    private void createMonthsCollection(Cursor currentAllMedia) {
        // LinkedHashSet drops duplicates but keeps first-seen order. Rows in March, March,
        // February give the queue [March, February].
        Set<Long> uniqueMonths = new LinkedHashSet<>();
        prepareUniqueMonths(uniqueMonths, currentAllMedia);
        convertMonthsSetToList(uniqueMonths);
    }

    private void prepareUniqueMonths(Set<Long> uniqueMonths, Cursor currentAllMedia) {
        // The cursor is rewound to the first row for this pass and again in createDataSource, so
        // both passes see every row.
        currentAllMedia.moveToFirst();
        do {
            MediaRow mediaRow = getMediaRowFromCursor(currentAllMedia);
            long dateAlignedToMonth = getDateAlignedToMonth(mediaRow.getDate());
            uniqueMonths.add(dateAlignedToMonth);
        }
        while (currentAllMedia.moveToNext());
    }

    private void convertMonthsSetToList(Set<Long> uniqueMonths) {
        LinkedList<Long> monthsList = new LinkedList<>();

        for (Long uniqueMonth : uniqueMonths) {
            monthsList.add(uniqueMonth);
        }

        sortRule.setMonthList(monthsList);
    }

    private void createDataSource(Cursor currentAllMedia, List<MediaRow> mediaRows) {
        MediaRow categoryRow = new MediaRow();
        // The first header takes the head of the queue, which is the month of the first row.
        categoryRow.setDate(sortRule.getCurrentMonth());
        categoryRow.setMediaRowType(MediaRowType.CATEGORY);

        mediaRows.add(categoryRow);

        if (!currentAllMedia.moveToFirst()) {
            return;
        }

        do {
            MediaRow media = getMediaRowFromCursor(currentAllMedia);
            // Rows sorted newest first in March, March, February give: header March, the two March
            // rows, header February, the February row.
            if (sortRule.isMediaWithinThisMonth(media)) {
                mediaRows.add(media);
            }
            else {
                // Exactly one month is popped per change. Because the queue follows first-seen
                // order, the new head is the month of this row only if that row's month is
                // contiguous.
                sortRule.makeCurrentMonthPassed();

                categoryRow = new MediaRow();
                categoryRow.setDate(sortRule.getCurrentMonth());
                categoryRow.setMediaRowType(MediaRowType.CATEGORY);

                mediaRows.add(categoryRow);
                mediaRows.add(media);
            }
        }
        while (currentAllMedia.moveToNext());
    }

    private MediaRow getMediaRowFromCursor(Cursor cursor) {
        MediaRow media = new MediaRow();
        media.setId(cursor.getInt(mediaIdIdx));
        media.setDate(cursor.getLong(dateIdx));
        media.setUri(cursor.getString(uriIdx));
        media.setThumbUri(cursor.getString(thumbUrlIdx));
        media.setDescription(cursor.getString(descIdx));
        media.setMediaTypeId(cursor.getInt(mediaTypeIdx));

        return media;
    }

    /**
     * Formatting to year-month and parsing back drops day and time. Any moment in mid-March
     * becomes midnight on the 1st of that March in the default time zone.
     */
    private long getDateAlignedToMonth(long date) {
        long monthDate = 0;
        try {
            String formatedDate = simpleDateFormat.format(new Date(date));
            monthDate = simpleDateFormat.parse(formatedDate).getTime();
        }
        catch (ParseException e) {
            // On a parse failure the month is left at 0.
            Logger.e("EFParents", "Failed to parse date for category", e);
        }

        return monthDate;
    }

    /**
     * Holds the queue of month starts; its head is the month of the section being filled.
     */
    private class SortRule {

        /**
         * Reused for every comparison so that no Calendar is allocated per row.
         */
        private Calendar calendarMedia = Calendar.getInstance();
        private Calendar calendarCategory = Calendar.getInstance();

        private LinkedList<Long> monthsList = new LinkedList<>();

        public void setMonthList(LinkedList<Long> list) {
            this.monthsList = list;
        }

        public boolean isMediaWithinThisMonth(MediaRow media) {
            long currentMonth = monthsList.peek();

            calendarMedia.setTimeInMillis(media.getDate());
            calendarCategory.setTimeInMillis(currentMonth);

            // Both month and year are compared, so the same month in different years gives
            // separate sections.
            boolean isMonth = calendarMedia.get(Calendar.MONTH) == calendarCategory.get(Calendar.MONTH);
            boolean isYear = calendarMedia.get(Calendar.YEAR) == calendarCategory.get(Calendar.YEAR);

            return isMonth && isYear;
        }

        public Long getCurrentMonth() {
            return monthsList.peek();
        }

        public void makeCurrentMonthPassed() {
            // pop removes the head; the next getCurrentMonth returns the following month in the
            // queue.
            monthsList.pop();
        }
    }
}
