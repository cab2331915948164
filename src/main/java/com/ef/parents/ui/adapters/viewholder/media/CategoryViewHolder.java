/*
 * Caches the category label of one media grid header row, so an adapter can set its text, and
 * exposes a layout-params step for the row.
 */
package com.ef.parents.ui.adapters.viewholder.media;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ef.parents.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    private TextView categoryTextView;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        categoryTextView = (TextView) itemView.findViewById(R.id.media_category);
    }

    /**
     * Shows the given text as the category label, as its name says, for example a month name.
     */
    public void setMonthForCurrentMedia(String monthName) {
        categoryTextView.setText(monthName);
    }

    public void takeAWholeRow() {
        // The cast needs the row to be laid out by a GridLayoutManager, else it throws
        // ClassCastException; the same params object is then set back on the view.
        final GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
        itemView.setLayoutParams(layoutParams);
    }

}
