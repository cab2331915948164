/*
 * Manages the class list screen: a RecyclerView backed by a cursor adapter, an empty-text view and
 * a progress placeholder. prepareList must run before updateDataSource, getListAdapter or
 * getTitle, since the adapter is only created there. Until then those calls fail on a null adapter
 * or return null. showList keeps the list and the empty text in opposite states.
 */
package com.ef.parents.presenters;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.ui.UpdateDataManager;
import com.ef.parents.ui.VerticalLayoutManager;
import com.ef.parents.ui.adapters.ClassAdapter;
import com.ef.parents.ui.adapters.OnClickListener;

public class ClassListViewHolder {

    private RecyclerView list;
    private TextView emptyText;
    private ClassAdapter adapter;
    private View progressBar;

    public ClassListViewHolder(View root, OnClickListener onClickListener) {
        list = (RecyclerView) root.findViewById(R.id.class_view);
        emptyText = (TextView) root.findViewById(android.R.id.empty);
        progressBar = root.findViewById(R.id.placeholder_no_items);
    }

    /**
     * INVISIBLE keeps the list's space in the layout, and the empty text takes the opposite state,
     * so showList(false) shows it.
     */
    public void showList(boolean show) {
        list.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        showNoMessagesPlaceholder(!show);
    }

    public void updateDataSource(Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    public ClassAdapter getListAdapter() {
        return adapter;
    }

    public String getTitle() {
        return adapter.getClassTitle();
    }

    /**
     * Builds the adapter with no cursor and hides the list, so the empty text shows until
     * updateDataSource swaps in data and the caller shows the list again. The layout manager gets
     * an OverScrollListener that is an inner instance bound to updateDataManager.
     */
    public void prepareList(Context context,
                            OnClickListener onClickListener,
                            UpdateDataManager updateDataManager) {
        list.setHasFixedSize(true);
        list.setLayoutManager(new VerticalLayoutManager(context,
                updateDataManager.new OverScrollListener()));

        adapter = new ClassAdapter(context, null, onClickListener);
        list.setAdapter(adapter);
        showList(false);
    }

    public void showProgressPlaceholder(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void showNoMessagesPlaceholder(boolean show) {
        emptyText.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
