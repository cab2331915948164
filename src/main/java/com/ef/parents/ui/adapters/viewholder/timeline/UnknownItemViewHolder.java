/*
 * Timeline row holder that binds nothing and looks up no child views.
 */
package com.ef.parents.ui.adapters.viewholder.timeline;

import android.view.View;

public class UnknownItemViewHolder  extends TimelineViewHolder{
    public UnknownItemViewHolder(View itemView) {
        super(itemView);
    }
}
