/*
 * Sets up the life club list fully in its constructor, with a linear layout and an adapter tied to
 * the given click listener, so it can take data at once. updateModel replaces the adapter's items.
 * showContent then shows the empty text only when the adapter has no items.
 */
package com.ef.parents.presenters;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.models.LifeClub;
import com.ef.parents.ui.adapters.LifeClubAdapter;

import java.util.List;

public class LifeClubListViewHolder {
    protected RecyclerView recyclerView;
    protected TextView emptyText;
    private LifeClubAdapter adapter;

    protected View progressBar;

    public LifeClubListViewHolder(View view, LifeClubAdapter.ItemClickListener itemClickListener) {
        recyclerView = (RecyclerView) view.findViewById(R.id.life_club_recycler_view);
        emptyText = (TextView) view.findViewById(android.R.id.empty);
        progressBar = view.findViewById(R.id.placeholder_no_items);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        adapter = new LifeClubAdapter(view.getContext(), itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    public void updateModel(List<LifeClub> list) {
        adapter.setItems(list);
    }

    /**
     * Only the empty text changes and the list stays as it is: with 0 items the empty text is
     * VISIBLE, with 3 items it is GONE. Call it after updateModel so the count is current.
     */
    public void showContent() {
        boolean hasNews = adapter.getItemCount() > 0;

        emptyText.setVisibility(hasNews ? View.GONE : View.VISIBLE);
    }

    public void showProgressPlaceholder(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
