/*
 * Sets up a three-column vertical media grid. Callers then push cursor data into it, switch the
 * progress placeholder and empty text, and set a loading flag that the scroll listener and the
 * adapter share. The constructor wires the adapter and the layout manager. addScrollingListener
 * must run before showUploadState, because the scroll listener is created only there.
 */
package com.ef.parents.presenters;

import android.database.Cursor;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.ui.adapters.NewMediaListAdapter;
import com.ef.parents.ui.adapters.RecyclerSpaceItemDecoration;
import com.ef.parents.ui.listeners.MediaScrolListener;
import com.ef.parents.utils.image.IImageLoader;

public class NewMediaViewHolder {

    private RecyclerView recyclerView;
    private TextView emptyText;
    private View progressBar;
    private MediaScrolListener scrollListener;


    public NewMediaViewHolder(View v, IImageLoader imageLoader, NewMediaListAdapter.ClickListener clickListener) {
        this.recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        this.emptyText = (TextView) v.findViewById(android.R.id.empty);
        this.progressBar = v.findViewById(R.id.placeholder_no_items);

        NewMediaListAdapter adapter = new NewMediaListAdapter(v.getContext(), imageLoader, clickListener);
        // Three columns, vertical, not reversed; the adapter gets this layout manager through
        // setSpanSizeLookupListener before the RecyclerView attaches both.
        GridLayoutManager layoutManager = new GridLayoutManager(v.getContext(), 3, GridLayoutManager.VERTICAL, false);

        adapter.setSpanSizeLookupListener(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter);

        RecyclerSpaceItemDecoration decoration = new RecyclerSpaceItemDecoration(0, 0, 0, 0);
        recyclerView.addItemDecoration(decoration);
    }

    public void addScrollingListener(MediaScrolListener.Listener listener) {
        // Built on the layout manager set in the constructor. Each call adds one more listener to
        // the RecyclerView and keeps the earlier ones, while the field holds only the newest.
        scrollListener = new MediaScrolListener(recyclerView.getLayoutManager());
        scrollListener.setListener(listener);

        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Both cursors go to the adapter in one call; the adapter is read back from the RecyclerView
     * with a cast, so no field is kept for it.
     */
    public void update(Cursor data, Cursor loadingContent) {
        NewMediaListAdapter adapter = (NewMediaListAdapter) recyclerView.getAdapter();
        adapter.updateMediaContent(data, loadingContent);
    }

    public void showProgressPlaceHolder(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Works in both directions: true hides the empty text and the progress placeholder, and false
     * shows both of them.
     */
    public void showContent(boolean show) {
        emptyText.setVisibility(show ? View.GONE : View.VISIBLE);
        showProgressPlaceHolder(!show);
    }

    public void showError() {

    }

    /**
     * Sets the same flag on the scroll listener and on the adapter so the two stay in step.
     */
    public void showUploadState(boolean show) {
        scrollListener.setLoading(show);
        getAdapter().updateLoading(show);
    }

    public int getItemCount() {
        // Counts the adapter's items, whatever view types they are.
        return recyclerView.getAdapter().getItemCount();
    }

    public NewMediaListAdapter getAdapter() {
        return (NewMediaListAdapter) recyclerView.getAdapter();
    }
}
