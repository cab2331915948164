/*
 * Wraps one section body row and caches its nested RecyclerView of report cards, so an adapter can
 * attach a child adapter to it.
 */
package com.ef.parents.ui.adapters.viewholder.levelreport;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ef.parents.R;

public class LRSectionBodyViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView mReportCardList;

    public LRSectionBodyViewHolder(View itemView) {
        super(itemView);
        mReportCardList = (RecyclerView) itemView.findViewById(R.id.report_card_list);
    }
}
