/*
 * Sets up a news list on a RecyclerView backed by a NewsAdapter, shows an empty-text view when the
 * adapter has no items, and toggles a loading view. Callers push items with update, then call
 * showContent to match the empty text to the new count.
 */
package com.ef.parents.presenters;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.models.News;
import com.ef.parents.ui.UpdateDataManager;
import com.ef.parents.ui.VerticalLayoutManager;
import com.ef.parents.ui.adapters.NewsAdapter;
import com.ef.parents.ui.adapters.OnClickListener;

import java.util.List;

public class NewsListViewHolder {
    protected RecyclerView list;
    protected TextView emptyText;
    protected View progressBar;

    private NewsAdapter adapter;

    public NewsListViewHolder(View root, OnClickListener onClickListener) {
        list = (RecyclerView) root.findViewById(R.id.news_view);
        emptyText = (TextView) root.findViewById(android.R.id.empty);
        progressBar = root.findViewById(R.id.placeholder_no_items);

        // Declares that the list's own size does not depend on its content, so the RecyclerView
        // can skip a relayout when items change.
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(root.getContext()));
        adapter = new NewsAdapter(root.getContext(), onClickListener);
        list.setAdapter(adapter);
    }

    public NewsAdapter getAdapter() {
        return adapter;
    }

    public void update(List<News> content) {
        adapter.setItems(content);
    }

    public void showContent() {
        // Reads the adapter count at call time, so this must follow update to reflect new items. A
        // count of zero shows the empty text.
        boolean hasItems = adapter.getItemCount() > 0;
        emptyText.setVisibility(hasItems ? View.GONE : View.VISIBLE);
    }

    public void setLayoutManager(UpdateDataManager.OverScrollListener overScrollListener) {
        // Replaces the plain linear manager set in the constructor with one that reports
        // overscroll to the listener.
        VerticalLayoutManager layoutManager = new VerticalLayoutManager(list.getContext(), overScrollListener);
        list.setLayoutManager(layoutManager);
    }

    public void showProgressPlaceholder(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
