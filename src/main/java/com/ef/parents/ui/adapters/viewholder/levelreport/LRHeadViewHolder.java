/*
 * Wraps one row view for a RecyclerView adapter and caches its LevelReportHeadView, looked up once
 * by id, so the adapter can bind header data without searching the view again.
 */
package com.ef.parents.ui.adapters.viewholder.levelreport;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ef.parents.R;
import com.ef.parents.ui.views.level.LevelReportHeadView;

public class LRHeadViewHolder extends RecyclerView.ViewHolder {
    public LevelReportHeadView mLr_head;


    public LRHeadViewHolder(View itemView) {
        super(itemView);
        mLr_head = (LevelReportHeadView) itemView.findViewById(R.id.lr_head);
    }
}
