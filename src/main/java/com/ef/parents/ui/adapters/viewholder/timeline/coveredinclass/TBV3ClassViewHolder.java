/*
 * Same covered-in-class view holder, but it also makes the layout's bottom_layout view visible
 * when constructed.
 */
package com.ef.parents.ui.adapters.viewholder.timeline.coveredinclass;

import android.view.View;

import com.ef.parents.R;

public class TBV3ClassViewHolder extends ClassViewHolder {
    public TBV3ClassViewHolder(View v) {
        super(v);
        View viewById = v.findViewById(R.id.bottom_layout);
        viewById.setVisibility(View.VISIBLE);
    }
}
