/*
 * Reads the screen size from display metrics and converts dp to pixels by multiplying by the
 * density and rounding. `dip2px` is the same conversion under another name.
 */
package com.ef.parents.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/** Screen size and dp to pixel conversion. */
public class DisplayUtil {

    public static Point getScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int dpToPx(Context context, float dp) {
        // For example, 10dp at density 1.5 gives 15px, and 1dp gives round(1.5) = 2.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
