/*
 * Exposes a single visibility flag as a list: the count is 1 while visible and 0 otherwise, and
 * any position returns the flag.
 */
package com.ef.parents.test.datasource;

public class HeaderDataSource implements DataSource<Boolean, Boolean> {


    private boolean visible = false;

    @Override
    public int getCount() {
        return visible ? 1 : 0;
    }

    @Override
    public void update(Boolean data) {
        this.visible = data;
    }

    @Override
    public Boolean getForPosition(int pos) {
        return visible;
    }
}
