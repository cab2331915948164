/*
 * Maps list positions onto two sources, month categories and media rows, interleaved so that each
 * category is followed by the media of its month, with a footer after both. identifyNewViewType
 * must be called for positions in ascending order before getViewType or getMediaRow reads them. It
 * records each position's kind and index in positionsMapper and counts the categories and media
 * seen so far. A media row belongs under the current category when its calendar month and year
 * equal that category's.
 */
package com.ef.parents.domain.media;

import android.util.Pair;

import com.ef.parents.datasource.CategoryDataSource;
import com.ef.parents.datasource.MediaDataSource;
import com.ef.parents.models.MediaRow;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class MediaPresenterRule {

    private static final int POINTER_CATEGORY = 0;
    private static final int POINTER_MEDIA = 1;
    private static final int POINTER_FOOTER = 2;

    private Calendar calendarCategory = Calendar.getInstance();
    private Calendar calendarMedia = Calendar.getInstance();
    private MediaRow previousCategory;
    private MediaDataSource mediaDataSource;
    private CategoryDataSource categoryDataSource;

    /**
     * Maps each position to a pair of its kind and its index in that kind's source; insertion
     * order follows ascending positions.
     */
    private HashMap<Integer, Pair<Integer, Integer>> positionsMapper = new LinkedHashMap<>();

    /**
     * Counts of categories and media rows mapped so far. A position minus the other kind's count
     * gives its index in its own source.
     */
    private int categoryShift;
    private int contentShift;
    /**
     * Starts at -1 so that position 0 counts as moving forward.
     */
    private int previousPosition = -1;

    /**
     * Replaces only the sources; the mapping and counters built so far stay as they are.
     */
    public void updateDataSources(CategoryDataSource categoryDataSource, MediaDataSource mediaDataSource) {
        this.categoryDataSource = categoryDataSource;
        this.mediaDataSource = mediaDataSource;
    }

    //essentially purpose of this method is to calculate original offsets of a list
    // (what will it be if list contains only category items)
    public void identifyNewViewType(int position) {

        // Only a position greater than the furthest one seen is mapped. Moving back changes
        // nothing, so a position is never mapped twice.
        if (isForwardMoving(position)) {
            updatePreviousPosition(position);

            // The footer is checked first, so no media lookup is made past the end of the sources.
            if (isFooter(position)) {
                positionsMapper.put(position, new Pair<>(POINTER_FOOTER, 0));
            } else if (position == 0) {
                processFirstCategory(position);
            } else {

                // Example with categories Jan and Feb and media Jan, Jan, Feb: positions 1 and 2
                // map to media 0 and 1. Position 3 finds media 2 in Feb and becomes category
                // 3-2=1. Position 4 maps to media 4-2=2, and position 5 reaches the total of 5 and
                // is the footer.
                if (isMediaWithinThisMonth(position)) {
                    contentShift++;
                    positionsMapper.put(position, new Pair<>(POINTER_MEDIA, getPositionForMediaCollection(position)));
                } else {
                    categoryShift++;
                    int positionForCategoryCollection = getPositionForCategoryCollection(position);
                    // The new category becomes the month that the following media are compared
                    // with.
                    previousCategory = categoryDataSource.getForPosition(positionForCategoryCollection);
                    positionsMapper.put(position, new Pair<>(POINTER_CATEGORY, positionForCategoryCollection));
                }
            }
        }
    }

    /**
     * Only positions already passed to identifyNewViewType have an entry.
     */
    public int getViewType(int position) {
        return positionsMapper.get(position).first;
    }

    public MediaRow getMediaRow(int position) {
        Pair<Integer, Integer> row = positionsMapper.get(position);
        MediaRow result = null;

        switch (row.first) {
            case POINTER_CATEGORY:
                result = categoryDataSource.getForPosition(row.second);
                break;

            case POINTER_MEDIA:
                result = mediaDataSource.getForPosition(row.second);
                break;
            case POINTER_FOOTER:
                //we've set null as an item since footer is a view
                result = null;
                break;
            default:
                throw new IllegalArgumentException("Did you forget to add new view type?");
        }

        return result;
    }

    @Deprecated
    private MediaRow getMedia(int position) {
        int positionForMediaCollection = getPositionForMediaCollection(position);
        return mediaDataSource.getForPosition(positionForMediaCollection);
    }

    private void processFirstCategory(int position) {
        categoryShift++;
        int positionForCategoryCollection = getPositionForCategoryCollection(position);
        previousCategory = categoryDataSource.getForPosition(positionForCategoryCollection);
        positionsMapper.put(position, new Pair<>(POINTER_CATEGORY, positionForCategoryCollection));
    }

    private boolean isMediaWithinThisMonth(int position) {
        MediaRow media = getMedia(position);
        calendarMedia.setTimeInMillis(media.getDate());
        calendarCategory.setTimeInMillis(previousCategory.getDate());

        // Month and year both count, so the same month of another year starts a new category.
        return calendarMedia.get(Calendar.MONTH) == calendarCategory.get(Calendar.MONTH)
                && calendarMedia.get(Calendar.YEAR) == calendarCategory.get(Calendar.YEAR);
    }

    private boolean isFooter(int position) {
        // A footer is any position at or beyond the combined size of both sources.
        return position >= categoryDataSource.getCount() + mediaDataSource.getCount();
    }

    private int getPositionForCategoryCollection(int position) {
        return position - contentShift;
    }

    private int getPositionForMediaCollection(int position) {
        return position - categoryShift;
    }

    private boolean isForwardMoving(int position) {
        return position > previousPosition;
    }

    private void updatePreviousPosition(int previousPosition) {
        this.previousPosition = previousPosition;
    }

}
