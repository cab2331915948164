/*
 * Shared sizing values for the media policies: a screen-width offset for the app margins, view ids
 * derived from item index, and size fractions of the screen for one, two or three images.
 */
package com.ef.parents.ui.views.view;

import android.content.Context;

import com.ef.parents.R;

class Params {

    public static int getOffsetWidth(Context context) {
        // ignore default app margin
        return 2 * context.getResources().getDimensionPixelSize(R.dimen.default_app_margin);
    }

    public static int generateIdByIdx(int idx) {
        // Indexes 0, 1 and 2 give 1000, 2000 and 3000, which match the TripleImage ids used in
        // layout rules.
        return (idx + 1) * 1000;
    }

    public static class SingleImage {
        public static final double HEIGHT = 0.2;
        public static final int WIDTH = 1;
    }

    public static class PairImage {
        public static final double HEIGHT = 0.2;
        public static final double WIDTH = 0.5;
    }

    public static class TripleImage {
        public static final double HEIGHT_LARGE = 0.2;
        public static final double HEIGHT_TINY = 0.1;
        public static final double WIDTH = 0.5;
        public static final int ID_IMG_LEFT = 1000;
        public static final int ID_IMG_RIGHT_TOP = 2000;
        public static final int ID_IMG_RIGHT_BOTTOM = 3000;
    }
}
