/*
 * Combines category, media and footer sources into one list. The total count adds them in that
 * order. The constructor hands the category and media sources to the presenter rule, and
 * getForPosition delegates to that rule, so how a position maps to a row is decided there. Each
 * part is refreshed through its own method: update for media, updateCategoryDataSource for
 * categories and updateFooterDataSource for the loading footer.
 */
package com.ef.parents.datasource;

import android.database.Cursor;

import com.ef.parents.domain.media.MediaPresenterRule;
import com.ef.parents.models.MediaRow;

/**
 * MediaListDataSource is the composition of multiple datasources which are combined to represent
 * to recyclerview the list of {@link com.ef.parents.models.MediaRow}, which needs to be displayed.
 */
public class MediaListDataSource implements DataSource<MediaRow, Cursor> {

    private CategoryDataSource categoryDataSource;
    private MediaDataSource mediaDataSource;
    private FooterDataSource footerDataSource;
    private MediaPresenterRule mediaPresenterRule;

    public MediaListDataSource() {
        categoryDataSource = new CategoryDataSource();
        mediaDataSource = new MediaDataSource();
        footerDataSource = new FooterDataSource();
        mediaPresenterRule = new MediaPresenterRule();
        // Gives the rule the same instances that the update methods later change, so the rule sees
        // new cursors without being wired again.
        mediaPresenterRule.updateDataSources(categoryDataSource, mediaDataSource);
    }

    @Override
    public int getCount() {
        // For example, counts of 2, 5 and 1 give 8 rows in all.
        return categoryDataSource.getCount() + mediaDataSource.getCount() + footerDataSource.getCount();
    }

    @Override
    public void update(Cursor source) {
        mediaDataSource.update(source);
    }

    @Override
    public MediaRow getForPosition(int position) {
        return mediaPresenterRule.getMediaRow(position);
    }

    public void updateCategoryDataSource(Cursor cursor) {
        categoryDataSource.update(cursor);
    }

    public void updateFooterDataSource(boolean loading) {
        footerDataSource.update(loading);
    }

    public MediaPresenterRule getPresenterRule() {
        return mediaPresenterRule;
    }

}
