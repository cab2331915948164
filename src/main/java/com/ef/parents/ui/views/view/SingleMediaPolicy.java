/*
 * Lays out a single media view across the whole screen width, with no margin offset, at a fifth of
 * the screen height. It adds no padding and no positioning rules, so composePositions hands back
 * the same array.
 */
package com.ef.parents.ui.views.view;

import android.content.Context;
import android.graphics.Point;
import android.widget.RelativeLayout.LayoutParams;

import com.ef.parents.utils.DisplayUtil;

public class SingleMediaPolicy implements ComposePolicy {
    @Override
    public LayoutParams[] calculateLayoutParams(Context context) {
        LayoutParams[] params = new LayoutParams[1];
        Point point = DisplayUtil.getScreen(context);
        int width = point.x;
        // Example: a 1920 px tall screen gives 384 px.
        int height = Double.valueOf(point.y * Params.SingleImage.HEIGHT).intValue();
        params[0] = new LayoutParams(width, height);

        return params;
    }

    @Override
    public int[][] preparePadding() {
        int[][] params = new int[1][4];
        params[0] = new int[] {0, 0, 0, 0};
        return params;
    }

    @Override
    public LayoutParams[] composePositions(Context context, LayoutParams[] params) {
        return params;
    }


}
