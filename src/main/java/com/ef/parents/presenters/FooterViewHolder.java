/*
 * Footer row holder; takeAWholeRow casts the item's layout params to
 * GridLayoutManager.LayoutParams, so they must come from a GridLayoutManager, otherwise the cast
 * throws.
 */
package com.ef.parents.presenters;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    public FooterViewHolder(View itemView) {
        super(itemView);
    }

    public void takeAWholeRow() {
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
        itemView.setLayoutParams(params);
    }

}
