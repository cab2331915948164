/*
 * Shows staff members in a vertical RecyclerView and shows an empty-state text when there are
 * none. update passes the list to the adapter. showContent, called afterwards, reads the adapter
 * count to decide whether the empty text stays.
 */
package com.ef.parents.presenters;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.models.Staff;
import com.ef.parents.ui.adapters.StaffAdapter;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

import java.util.List;

public class StaffListViewHolder {
    private RecyclerView list;
    private TextView emptyText;
    private StaffAdapter adapter;
    private View progress;

    /**
     * The empty text starts visible, so it shows until showContent finds items.
     */
    public StaffListViewHolder(final View view, final PicassoImageLoader imageLoader) {
        list = (RecyclerView) view.findViewById(R.id.staff_view);
        emptyText = (TextView) view.findViewById(android.R.id.empty);
        emptyText.setVisibility(View.VISIBLE);
        progress = view.findViewById(R.id.placeholder_no_items);
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new StaffAdapter(view.getContext(), imageLoader, null);
        list.setAdapter(adapter);
    }

    public void update(final List<Staff> staffList) {
        adapter.setItems(staffList);
    }

    /**
     * For example, 0 items leaves the empty text VISIBLE, and 3 items hide it.
     */
    public void showContent() {
        final boolean hasItems = adapter.getItemCount() > 0;
        emptyText.setVisibility(hasItems ? View.GONE : View.VISIBLE);
    }

    public void showProgressPlaceholder(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
