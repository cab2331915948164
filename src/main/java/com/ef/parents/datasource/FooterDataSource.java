package com.ef.parents.datasource;

/**
 * Utilized for controlling the visibility of the loading footer while
 * the Media Library items are being loaded.
 */
public class FooterDataSource implements DataSource<Boolean, Boolean> {

    private boolean visible = false;

    @Override
    public int getCount() {
        // Contributes exactly one row while loading is shown and none otherwise.
        return visible ? 1 : 0;
    }

    @Override
    public void update(Boolean source) {
        visible = source;
    }

    @Override
    public Boolean getForPosition(int position) {
        // The position is ignored because there is at most one row.
        return visible;
    }

}
