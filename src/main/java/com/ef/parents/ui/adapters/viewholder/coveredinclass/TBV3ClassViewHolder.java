/*
 * Class row variant that can also hide its homework text and icon.
 */
package com.ef.parents.ui.adapters.viewholder.coveredinclass;

import android.view.View;

/**
 * TBV3 Class view holder
 */
public class TBV3ClassViewHolder extends ClassViewHolder {

    public TBV3ClassViewHolder(View view) {
        super(view);
    }

    public void hideHomework(boolean hideHomework) {
        // INVISIBLE keeps the space of both views, so the row layout does not shift when homework
        // is hidden.
        detailsHomework.setVisibility(hideHomework ? View.INVISIBLE : View.VISIBLE);
        detailsHomeworkImage.setVisibility(hideHomework ? View.INVISIBLE : View.VISIBLE);
    }
}
