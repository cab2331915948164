/*
 * Extends a vertical LinearLayoutManager to report downward scrolls that the list could not fully
 * perform. That report is how the pager learns to load its next page.
 */
package com.ef.parents.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/** A vertical list that tells the pager when it is scrolled down past its last item. */
public class VerticalLayoutManager extends LinearLayoutManager {

    private final UpdateDataManager.OverScrollListener overScrollListener;

    public VerticalLayoutManager(Context context, UpdateDataManager.OverScrollListener overScrollListener) {
        super(context, VERTICAL, false);
        this.overScrollListener = overScrollListener;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        // A downward request (dy > 0) that moved less than asked means the end was reached. With
        // dy 30, a scroll of 12 triggers the listener; a scroll of 30 does not.
        if (dy > 0 && scrolled < dy && overScrollListener != null) {
            overScrollListener.onOverScroll();
        }
        return scrolled;
    }
}
