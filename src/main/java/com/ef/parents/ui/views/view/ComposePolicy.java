package com.ef.parents.ui.views.view;

import android.content.Context;
import android.widget.RelativeLayout.LayoutParams;

/**
 * Each returned array is indexed by media position and has one entry per item. Padding rows are in
 * the order left, top, right, bottom.
 */
public interface ComposePolicy {
    /**
     * Prepares width and height of each view
     * @param context - context for get display data
     * @return initialised array of LayoutParams for each view
     */
    LayoutParams[] calculateLayoutParams(Context context);

    /**
     * Create composition of the views
     * @param context
     */
    LayoutParams[] composePositions(Context context, LayoutParams[] params);

    /**
     * Adds each view specific padding with respect of designer share
     */
    int[][] preparePadding();
}
