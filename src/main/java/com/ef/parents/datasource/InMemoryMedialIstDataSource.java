/*
 * Keeps media rows converted from a cursor in one list, with a footer row counted after them only
 * while loading is on. The inner presenter rule reads the same outer list field on every call, so
 * a list swapped in by update is seen at once. Positions below the list size take their view type
 * from the row, and any later position is treated as the footer. Rows are fetched straight from
 * the list, so only positions below the list size can be fetched; the footer position has no row.
 */
package com.ef.parents.datasource;

import android.database.Cursor;

import com.ef.parents.convertors.CursorToMediaListSourceConverter;
import com.ef.parents.domain.media.MediaPresenterRule;
import com.ef.parents.models.MediaRow;
import com.ef.parents.models.MediaRowType;

import java.util.LinkedList;
import java.util.List;

public class InMemoryMedialIstDataSource implements DataSource<MediaRow, Cursor> {

    private AnotherPresenterRule presenterRule;
    private FooterDataSource footerDataSource;
    private List<MediaRow> dataSource;

    public InMemoryMedialIstDataSource() {
        presenterRule = new AnotherPresenterRule();
        footerDataSource = new FooterDataSource();
        dataSource = new LinkedList<>();
    }

    @Override
    public int getCount() {
        // With 3 rows and loading on, the count is 4, and index 3 is the footer.
        return dataSource.size() + footerDataSource.getCount();
    }

    @Override
    public void update(Cursor source) {
        // Replaces the whole list rather than merging, so rows from the previous cursor are
        // dropped.
        dataSource = new CursorToMediaListSourceConverter().convert(source);
    }

    @Override
    public MediaRow getForPosition(int position) {
        return dataSource.get(position);
    }

    public void updateLoading(boolean loading) {
        footerDataSource.update(loading);
    }

    public MediaPresenterRule getPresenterRule() {
        return presenterRule;
    }

    private class AnotherPresenterRule extends MediaPresenterRule {

        @Override
        public void updateDataSources(CategoryDataSource categoryDataSource, MediaDataSource mediaDataSource) {

        }

        @Override
        public void identifyNewViewType(int type) {
        }

        @Override
        public int getViewType(int position) {
            // Any position at or past the list size maps to FOOTER. With 3 rows, position 3 gives
            // FOOTER and the view type 2.
            MediaRowType type = isPositionForContentRow(position) ?
                    dataSource.get(position).getMediaRowType() : MediaRowType.FOOTER;

            // View type numbers: CATEGORY is 0, CONTENT is 1 and FOOTER is 2.
            switch (type) {
                case CONTENT:
                    return 1;
                case CATEGORY:
                    return 0;
                case FOOTER:
                    return 2;
                default:
                    // Reached only for a MediaRowType value other than the three handled above.
                    throw new IllegalArgumentException("Failed to find appropriate type for " + type);
            }
        }

        @Override
        public MediaRow getMediaRow(int position) {
            return dataSource.get(position);
        }

        private boolean isPositionForContentRow(int position) {
            return position < dataSource.size();
        }

    }

}
