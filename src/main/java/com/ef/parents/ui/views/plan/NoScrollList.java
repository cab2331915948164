package com.ef.parents.ui.views.plan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollList extends ListView {
    public NoScrollList(Context context) {
        super(context);
    }

    public NoScrollList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The top two bits of a MeasureSpec hold the mode, so the size is shifted down to fit in the
     * rest. AT_MOST lets the list grow to the height of all its rows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so every item is shown without scrolling
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
