/*
 * Lays out three media views: a tall one on the left and two half-height ones stacked on the
 * right, so the right pair matches the left view's height. Sizes come from calculateLayoutParams,
 * RelativeLayout rules from composePositions and padding from preparePadding. Each is indexed 0
 * for left, 1 for right top and 2 for right bottom.
 */
package com.ef.parents.ui.views.view;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.ef.parents.utils.DisplayUtil;

public class TripleMediaPolicy implements ComposePolicy {

    private static final int SUPPORTED_AMOUNT_OF_IMAGES = 3;

    @Override
    public LayoutParams[] calculateLayoutParams(Context context) {
        LayoutParams[] params = new LayoutParams[SUPPORTED_AMOUNT_OF_IMAGES];
        Point point = DisplayUtil.getScreen(context);
        // ignore default app margin
        double itemWidth = (point.x - Params.getOffsetWidth(context)) * Params.TripleImage.WIDTH;
        int width = Double.valueOf(itemWidth).intValue();

        int height = Double.valueOf(point.y * Params.TripleImage.HEIGHT_LARGE).intValue();
        Log.d("IMG", "Size: " + width + ", " + height);

        params[0] = new LayoutParams(width, height);

        width = Double.valueOf(itemWidth).intValue();

        height = Double.valueOf(point.y * Params.TripleImage.HEIGHT_TINY).intValue();
        params[1] = new LayoutParams(width, height);


        width = Double.valueOf(itemWidth).intValue();

        height = Double.valueOf(point.y * Params.TripleImage.HEIGHT_TINY).intValue();
        params[2] = new LayoutParams(width, height);

        return params;
    }

    @Override
    public LayoutParams[] composePositions(Context context, LayoutParams[] params) {
        if (params.length != SUPPORTED_AMOUNT_OF_IMAGES) {
            throw new IllegalArgumentException("Unsupported amount of images");
        }

        LayoutParams[] result = new LayoutParams[SUPPORTED_AMOUNT_OF_IMAGES];
        result[0] = params[0];
        LayoutParams param2 = params[1];
        // The rules refer to ids 1000 and 2000, which TimelineMedia gives items 0 and 1.
        param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param2.addRule(RelativeLayout.RIGHT_OF, Params.TripleImage.ID_IMG_LEFT);
        result[1] = param2;
        LayoutParams param3 = params[2];
        param3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param3.addRule(RelativeLayout.BELOW, Params.TripleImage.ID_IMG_RIGHT_TOP);
        param2.addRule(RelativeLayout.RIGHT_OF, Params.TripleImage.ID_IMG_LEFT);
        result[2] = param2;

        // The returned array is the input one. Its entries carry the rules added above, and the
        // first view, having none, sits top left.
        return params;
    }

    @Override
    public int[][] preparePadding() {
        // The 8 px sits on the inner side of each view, and 4 px lies between the two right views.
        int left = 8;
        int top = 4;
        int[][] params = new int[3][4];
        params[0] = new int[] {0, 0, left, 0};
        params[1] = new int[] {left, 0, 0, top};
        params[2] = new int[] {left, top, 0, 0};
        return params;
    }
}
