/*
 * Wraps the timeline list views found under a given root. It builds the adapter over the recycler
 * view, pauses image loading during flings, and forwards header and footer visibility and cursor
 * swaps to the adapter. Callers supply the cursors and flags themselves; this class queries
 * nothing.
 */
package com.ef.parents.test.timeline;

import android.database.Cursor;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ef.parents.R;
import com.ef.parents.models.BaseDbModel;
import com.ef.parents.models.Media;
import com.ef.parents.test.NewTimelineListBaseAdapter;
import com.ef.parents.test.TimelineListBaseAdapter;
import com.ef.parents.ui.UpdateDataManager;
import com.ef.parents.utils.image.ImageLoader;

public class TimelineViewHolder implements TimelineListBaseAdapter.TimelineClickListener {

    //Views
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    //Adapter
    private NewTimelineListBaseAdapter timelineListBaseAdapter;
    private final ImageLoader imageLoader;
    private UpdateDataManager updateDataManager;


    /**
     * The root must contain a RecyclerView with id timeline_recycler_view and a SwipeRefreshLayout
     * with id swipe_refresh_layout, or the casts fail. The adapter keeps this object as its click
     * listener.
     */
    public TimelineViewHolder(View root, FragmentManager fm, ImageLoader imageLoader) {
        recyclerView = (RecyclerView) root.findViewById(R.id.timeline_recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);

        this.imageLoader = imageLoader;

        timelineListBaseAdapter = new NewTimelineListBaseAdapter(this, imageLoader, fm);
        recyclerView.setAdapter(timelineListBaseAdapter);

        // Images load while the list is idle or being dragged, and they pause while it settles
        // after a fling, matching the timeline fragment's rule.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    imageLoader.resume("IMAGE_TAG_TIMELINE");
                } else {
                    imageLoader.pause("IMAGE_TAG_TIMELINE");
                }
            }
        });
    }

    /**
     * Visibility calls change only the adapter's flags; the cursors arrive separately through
     * updateHeader and updateTimeline.
     */
    public void showHeader(boolean visible) {
        timelineListBaseAdapter.showHeader(visible);
    }

    public void showFooter(boolean visible) {
        timelineListBaseAdapter.showFooter(visible);
    }

    /**
     * Passing null drops the adapter's current header cursor, the same call the timeline fragment
     * makes on a loader reset.
     */
    public void updateHeader(Cursor c) {
        timelineListBaseAdapter.swapHeaderCursor(c);
    }

    public void updateTimeline(Cursor c) {
        timelineListBaseAdapter.swapBaseCursor(c);
    }


    @Override
    public void onMedia(BaseDbModel contentType, Media media) {

    }

    @Override
    public void onClick(BaseDbModel contentType, int position) {

    }
}
