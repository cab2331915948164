package com.ef.parents.datasource;

/**
 * Utilized for controlling the visibility of a single header row.
 */
public class HeaderDataSource implements DataSource<Boolean, Boolean> {

    private boolean visible = false;

    @Override
    public int getCount() {
        // One row while visible and zero otherwise, so the count can be added to the counts of
        // other sources.
        return visible ? 1 : 0;
    }

    @Override
    public void update(Boolean source) {
        visible = source;
    }

    @Override
    public Boolean getForPosition(int position) {
        return visible;
    }

}
