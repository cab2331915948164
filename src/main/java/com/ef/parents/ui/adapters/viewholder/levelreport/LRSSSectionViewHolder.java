/*
 * Caches the child views of one section row so an adapter can bind it without repeated id lookups.
 * Each row has a section name, a progress number text and three separate star images inside a
 * LinearLayout, so binding code can show or hide each star on its own.
 */
package com.ef.parents.ui.adapters.viewholder.levelreport;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;

public class LRSSSectionViewHolder extends RecyclerView.ViewHolder {
    public TextView tvSectionName;
    public ImageView ivSectionStarOne;
    public LinearLayout llStarContainer;
    public ImageView ivSectionStarTwo;
    public ImageView ivSectionStarThree;
    public TextView tvProgressDetailNumber;


    public LRSSSectionViewHolder(View itemView) {
        super(itemView);
        // Every lookup casts to a concrete widget type, so the inflated layout must hold these ids
        // with matching view classes or the constructor throws ClassCastException.
        tvSectionName = (TextView) itemView.findViewById(R.id.tv_section_name);
        ivSectionStarOne = (ImageView) itemView.findViewById(R.id.section_star_one);
        ivSectionStarTwo = (ImageView) itemView.findViewById(R.id.section_star_two);
        ivSectionStarThree = (ImageView) itemView.findViewById(R.id.section_star_three);
        tvProgressDetailNumber = (TextView) itemView.findViewById(R.id.tv_progress_detail_number);
        llStarContainer = (LinearLayout) itemView.findViewById(R.id.star_container);

    }

}
