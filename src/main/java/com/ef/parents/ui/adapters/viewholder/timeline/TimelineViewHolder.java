package com.ef.parents.ui.adapters.viewholder.timeline;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Common base type for the timeline view holders.
 */
public abstract class TimelineViewHolder extends RecyclerView.ViewHolder {
    /**
     * Subclasses only pass the item view through this shared timeline type.
     */
    public TimelineViewHolder(View itemView) {
        super(itemView);
    }
}
