package com.ef.parents.datasource;

import android.database.Cursor;

import com.ef.parents.models.LifeClub;

/**
 * The life club rows behind the timeline header. The cursor itself is kept, because the header's
 * pager reads it page by page.
 */
public class LifeClubDataSource implements DataSource<LifeClub, Cursor> {

    private Cursor cursor;

    @Override
    public int getCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public void update(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public LifeClub getForPosition(int position) {
        return cursor.moveToPosition(position) ? new LifeClub(cursor) : null;
    }

    public Cursor getCursor() {
        return cursor;
    }
}
