/*
 * ViewPager that measures twice. The first pass is normal. The second is forced to an exact height
 * computed from its first child and the current page's fragment view. The adapter's items must be
 * Fragments.
 */
package com.ef.parents.ui.views;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class LifeClubViewPager extends ViewPager {
    public LifeClubViewPager(Context context) {
        super(context);
    }

    public LifeClubViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the first child's height plus the height of the current page's fragment view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With no children there is nothing to base the second pass on, so the first-pass result
        // stands.
        if (getChildCount() <= 0) return;

        boolean wrapWidth = false;
        // When the height is only bounded (AT_MOST), the width is fixed to the first-pass measured
        // width for the second pass.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            wrapWidth = true;
        }

        int w = getMeasuredWidth();
        int h = getChildAt(0).getMeasuredHeight();

        if (wrapWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        }

        // The adapter item for the current position is cast to Fragment. Its view is null until
        // the fragment has created it, and a null view adds no height.
        Fragment fragment = (Fragment) getAdapter().instantiateItem(this, getCurrentItem());
        View view = fragment.getView();
        h += measureFragmentHeight(view); // add the measured height of the fragment view

        int heightMeasureSpecEx = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpecEx);
    }

    private int measureFragmentHeight(View view) {
        if (view == null) {
            return 0;
        }
        // Measuring with 0 and 0 is UNSPECIFIED in both directions. The height is therefore what
        // the view wants without limits, not a height fitted to the pager's width.
        view.measure(0, 0); // unspecified measure to get the view's own height
        return view.getMeasuredHeight();
    }
}
