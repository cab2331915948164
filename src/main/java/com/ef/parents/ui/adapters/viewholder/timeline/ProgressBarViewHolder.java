/*
 * Timeline loading row whose item view must be a ViewGroup with the ProgressBar as its first
 * child, or the casts fail.
 */
package com.ef.parents.ui.adapters.viewholder.timeline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class ProgressBarViewHolder extends TimelineViewHolder {
    public final ProgressBar progressBar;

    public ProgressBarViewHolder(View itemView) {
        super(itemView);
        ViewGroup container = (ViewGroup) itemView;
        progressBar = (ProgressBar) container.getChildAt(0);
    }
}
