/*
 * Wraps one row view for a RecyclerView adapter and caches its nested RecyclerView, found once by
 * id, so binding code can fill it.
 */
package com.ef.parents.ui.adapters.viewholder.levelreport;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ef.parents.R;

public class LRDetailViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView mReportDetailList;

    public LRDetailViewHolder(View itemView) {
        super(itemView);
        mReportDetailList = (RecyclerView) itemView.findViewById(R.id.report_detail_list);
    }
}
