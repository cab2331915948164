/*
 * Draws a horizontal row of circles, one per assignment. The first circles, up to the done count,
 * get the selected colour and the rest get the default colour. The count, done count, both colours
 * and the diameter come from styled attributes. setTotal and setDone change the counts and request
 * a redraw.
 */
package com.ef.parents.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ef.parents.R;

/**
 * View indicating amount of assignments and how many are done.
 */
public class AssignmentIndicatorView extends View {

    private static final double DOUBLE = 2;
    private static final double HALF = 0.5;
    private static final double THREE_QUARTER = 0.75;

    private Paint paint;
    private Paint selectedPaint;

    /**
     * Circle diameter in pixels. The default is 10dp, converted to pixels through the display
     * metrics.
     */
    private float assignmentDiameter;
    private int assignmentAmount;
    private int assignmentDone;
    private int assignmentColor;
    private int defaultAssignmentColor;


    public AssignmentIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public AssignmentIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public AssignmentIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AssignmentIndicatorView, 0, 0);
        // Defaults are five circles, none done, with both colours black.
        assignmentAmount = a.getInt(0, 5);
        assignmentDone = a.getInt(4, 0);
        assignmentColor = a.getColor(2, Color.BLACK);
        defaultAssignmentColor = a.getColor(1, Color.BLACK);
        assignmentDiameter = a.getDimension(3,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
        a.recycle();

        paint = new Paint();
        paint.setColor(defaultAssignmentColor);
        paint.setAntiAlias(true);

        selectedPaint = new Paint();
        selectedPaint.setColor(assignmentColor);
        selectedPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // Circles are centred vertically on half the view height.
        int startY = height / 2;
        // The first centre sits half a diameter past the left padding, so the first circle's edge
        // touches the padding.
        int startX = (int) (getPaddingLeft() + assignmentDiameter * HALF);
        // The step from one centre to the next is 2 * 0.75 = 1.5 diameters, which leaves half a
        // diameter between circles. Example: a 20px diameter gives a 30px step, with centres at
        // padding+10, padding+40 and padding+70.
        int horizontalPadding = (int) (DOUBLE * assignmentDiameter * THREE_QUARTER);

        for(int i = 0; i < assignmentAmount; i++) {
            canvas.drawCircle(startX + i * horizontalPadding, startY, (float) (assignmentDiameter * HALF), isDone(i) ? selectedPaint : paint);
        }
    }

    private boolean isDone(int i) {
        // Circles whose index is below the done count are filled. A done count at or above the
        // total fills every circle, and zero or a negative count fills none.
        return i < assignmentDone;
    }

    public void setDone(int done) {
        assignmentDone = done;
        invalidate();
    }

    public void setTotal(int total) {
        assignmentAmount = total;
        invalidate();
    }
}
