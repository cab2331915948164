/*
 * Timeline footer row holder that keeps only its item view and looks up no child views.
 */
package com.ef.parents.ui.adapters.viewholder.timeline;

import android.view.View;

public class FooterViewHolder extends TimelineViewHolder {

    public FooterViewHolder(View itemView) {
        super(itemView);
    }

    public void show(Boolean show) {
    }

}
