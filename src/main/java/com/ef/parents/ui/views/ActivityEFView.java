/*
 * Draws a row of equal-width bars, one per entry of a boolean array, filling a bar with the
 * completed colour where its entry is true and with the default colour otherwise. The bar height
 * comes from index 0 of the ActivityEFView styleable and defaults to 10dp.
 * setActivitiesCompleteness supplies the array and requests a redraw.
 */
package com.ef.parents.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ef.parents.R;
import com.ef.parents.utils.Utils;

public class ActivityEFView extends View {

    /**
     * Height in pixels of every bar. Bars run from the top edge down to this value, whatever the
     * view's own height is.
     */
    private float activityEFHeight;
    private boolean[] completenessArray;

    private Paint defaultPaint, completePaint;

    public ActivityEFView(Context context) {
        super(context);
        init(null);
    }

    public ActivityEFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ActivityEFView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ActivityEFView, 0, 0);
        activityEFHeight = a.getDimension(0, Utils.pxFromDp(getContext(), 10));
        a.recycle();

        defaultPaint = new Paint();
        defaultPaint.setColor(ContextCompat.getColor(getContext(), R.color.progress_activity_default));

        completePaint = new Paint();
        completePaint.setColor(ContextCompat.getColor(getContext(), R.color.progress_blue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a non-empty array has been set.
        if(completenessArray == null || completenessArray.length <= 0) {
            return;
        }

        int activities = completenessArray.length;
        int width = getWidth();
        // The gap between bars is a fifth of width/activities, computed with integer division
        // before it becomes a float. Example: width 300 with 4 activities gives 300/4 = 75, and
        // 75/5 = 15.
        float padding = width / activities / 5;
        // The width left after the gaps is split evenly: (300 - 3*15)/4 = 63.75. Bar i then starts
        // at i*78.75, and the last bar ends at 300.
        float activityWidth = (width - (activities -1) * padding) / activities;
        float left, right;
        for (int i = 0; i < activities; i++) {
            Paint p = completenessArray[i] ? completePaint : defaultPaint;
            left = i * (padding + activityWidth);
            right = left + activityWidth;
            canvas.drawRect(left, 0, right, activityEFHeight, p);
        }
    }

    public void setActivitiesCompleteness(boolean[] completeness) {
        // The array is kept by reference, so later changes the caller makes to it show up at the
        // next draw.
        completenessArray = completeness;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
