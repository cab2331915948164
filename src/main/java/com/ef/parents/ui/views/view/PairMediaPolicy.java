/*
 * Lays out two media views side by side for TimelineMedia. calculateLayoutParams sizes both,
 * composePositions adds margins and RelativeLayout rules, and preparePadding gives each view
 * padding on its inner side. composePositions relies on the first view having the id from
 * Params.generateIdByIdx(0), which TimelineMedia assigns.
 */
package com.ef.parents.ui.views.view;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.ef.parents.utils.DisplayUtil;

public class PairMediaPolicy implements ComposePolicy {

    private static final int SUPPORTED_AMOUNT_OF_IMAGES = 2;

    @Override
    public LayoutParams[] calculateLayoutParams(Context context) {
        LayoutParams[] params = new LayoutParams[SUPPORTED_AMOUNT_OF_IMAGES];
        Point size = DisplayUtil.getScreen(context);
        // ignore default app margin
        double itemWidth = (size.x - Params.getOffsetWidth(context)) * Params.PairImage.WIDTH;
        int width = Double.valueOf(itemWidth).intValue();

        int height = Double.valueOf(size.y * Params.PairImage.HEIGHT).intValue();
        Log.d("IMG", "Size: " + width + ", " + height);

        params[0] = new LayoutParams(width, height);

        width = Double.valueOf(itemWidth).intValue();

        height = Double.valueOf(size.y * Params.PairImage.HEIGHT).intValue();
        params[1] = new LayoutParams(width, height);

        return params;
    }

    @Override
    public LayoutParams[] composePositions(Context context, LayoutParams[] params) {
        if (params.length != 2) {
            throw new IllegalArgumentException("Supported amount of items");
        }

        int right = 8;
        LayoutParams[] compositeParams = new LayoutParams[2];
        // The passed LayoutParams objects are changed in place and returned in a new array.
        LayoutParams param1 = params[0];
        param1.setMargins(0, 0, right, 0);
        compositeParams[0] = param1;
        LayoutParams param2 = params[1];
        param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param2.addRule(RelativeLayout.RIGHT_OF, Params.generateIdByIdx(0));
        param2.setMargins(right, 0, 0, 0);
        compositeParams[1] = param2;

        return compositeParams;
    }

    @Override
    public int[][] preparePadding() {
        int left = 8;
        int[][] padding = new int[SUPPORTED_AMOUNT_OF_IMAGES][4];
        padding[0] = new int[] {0, 0, left, 0};
        padding[1] = new int[] {left, 0, 0, 0};
        return padding;
    }
}
