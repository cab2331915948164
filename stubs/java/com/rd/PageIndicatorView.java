/*
 * Stand-in for the PageIndicatorView library (com.rd, not served by a registry): only what the app
 * calls. A row of dots, one per page of the ViewPager beside it named by the piv_viewPager attribute, with
 * the selected page's dot filled.
 */
package com.rd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.ef.parents.R;

public class PageIndicatorView extends View {

    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int pagerId;
    private int selection;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView);
        pagerId = a.getResourceId(R.styleable.PageIndicatorView_piv_viewPager, View.NO_ID);
        a.recycle();
    }

    public void setSelection(int position) {
        selection = position;
        invalidate();
    }

    private int getCount() {
        View parent = (View) getParent();
        View pager = parent == null ? null : parent.findViewById(pagerId);
        if (pager instanceof ViewPager && ((ViewPager) pager).getAdapter() != null) {
            return ((ViewPager) pager).getAdapter().getCount();
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float radius = getHeight() / 3f;
        float step = radius * 3;
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            dot.setColor(i == selection ? Color.rgb(0x2F, 0x7A, 0xD6) : Color.rgb(0xC5, 0xCA, 0xD3));
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, dot);
        }
    }
}
