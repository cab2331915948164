/*
 * Watches a grid RecyclerView to trigger paging and to report when scrolling starts and stops. On
 * each scroll it reads the child count, item count and first visible position from the layout
 * manager. It asks the listener for more items once the end is near, then sets a loading flag that
 * blocks further requests until a caller clears it with setLoading(false). The listener is held
 * through a weak reference, and setListener must be called before any scroll event arrives.
 */
package com.ef.parents.ui.listeners;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class MediaScrolListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 6;
    private int visibleItemsAmount;
    private int pastVisibleItems;
    private int firstVisibleItems;
    private int totalCount;
    private boolean isLoading;

    private WeakReference<Listener> listenerWeakRef;
    private RecyclerView.LayoutManager layoutManager;

    public MediaScrolListener(RecyclerView.LayoutManager layoutManager) {
        visibleItemsAmount = pastVisibleItems = firstVisibleItems = totalCount = 0;

        this.layoutManager = layoutManager;
    }

    public void setListener(Listener listener) {
        this.listenerWeakRef = new WeakReference<>(listener);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemsAmount = layoutManager.getChildCount();
        totalCount = layoutManager.getItemCount();
        // This cast requires the layout manager passed to the constructor to be a
        // GridLayoutManager.
        firstVisibleItems = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();

        if (!isLoading) {
            if (listenerWeakRef.get() != null && isTimeToLoadMoreItems()) {
                listenerWeakRef.get().onLoadMore();
                // The flag stays true until the owner calls setLoading(false), normally after the
                // new page has arrived.
                setLoading(true);
            }
        }
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Scroll-state events are dropped once the listener has been garbage collected.
        if(listenerWeakRef.get() == null){
            return;
        }

        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            listenerWeakRef.get().onScrollStart();
        }else{
            listenerWeakRef.get().onScrollStop();
        }
    }

    private boolean isTimeToLoadMoreItems() {
        // Fires when the unseen items past the first visible one are within the threshold. With 30
        // items, 10 visible and first position 14, the check is 20 <= 20, which is true. With
        // first position 13, it is 20 <= 19, which is false.
        return totalCount - visibleItemsAmount <= firstVisibleItems + VISIBLE_THRESHOLD;
    }

    public interface Listener {
        void onLoadMore();

        void onScrollStart();

        void onScrollStop();
    }
}
