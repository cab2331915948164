/*
 * Caches the name text, progress number text and ProgressBar of one section row, so an adapter can
 * bind a section's progress without repeated id lookups.
 */
package com.ef.parents.ui.adapters.viewholder.levelreport;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ef.parents.R;

public class LRSectionViewHolder extends RecyclerView.ViewHolder {
    public TextView tvSectionName;
    public TextView tvProgressDetailNumber;

    public ProgressBar progressBar;


    public LRSectionViewHolder(View itemView) {
        super(itemView);
        // The layout must contain a ProgressBar with this id, or the cast fails when the holder is
        // created.
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        tvSectionName = (TextView) itemView.findViewById(R.id.tv_section_name);
        tvProgressDetailNumber = (TextView) itemView.findViewById(R.id.tv_progress_detail_number);
    }

}
