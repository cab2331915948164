/*
 * Draws a circular progress indicator: a coloured arc sweeping clockwise from the top by the
 * progress percentage, a disc of the background colour inside it, and the percentage as centred
 * text. Every constructor calls init, which reads colours, radius and starting amount from XML
 * attributes and builds the three paints. setAmount later replaces the amount, recolours the arc
 * and requests a redraw. onDraw builds the arc bounds once, sizes the text from the radius, then
 * paints arc, disc and text in that order.
 */
package com.ef.parents.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.ef.parents.R;
import com.ef.parents.convertors.ScoreToColorConverter;

public class ProgressIndicatorView extends View {

    private static final float HALF = 0.5f;
    private static final float THREE_QUARTER = 0.75f;
    private static final int MAX_DEGREE = 360;
    private static final int START_ANGLE_DEGREE = 270;
    private static final float ONE_PERCENT = MAX_DEGREE / (float) 100; // 1% equals to "ONE_PERCENT" degree
    private static final float THIRD = 0.3f;

    private static final int DEFAULT_STROKE_WIDTH_PROGRESS = 2;
    private static final int DEFAULT_STROKE_WIDTH_TEXT = 4;

    private static final int MAXIMUM_PROGRESS = 100;

    private RectF progressBoundaries;
    private int progressAmount;
    private int progressColor;
    private int backgroundColor;
    private int textColor;
    private float radius;

    private Paint strokePaint;
    private Paint textPaint;
    private Paint innerPaint;

    public ProgressIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProgressIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProgressIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * The arc colour comes from the colour resource the converter picks for the new amount;
     * postInvalidate lets this be called from a thread other than the UI thread.
     */
    public void setAmount(Context c, int amount) {
        progressAmount = amount;
        updateStrokeColor(c);
        postInvalidate();
    }

    private void updateStrokeColor(Context context) {
        progressColor = context.getResources().getColor(new ScoreToColorConverter(context).convert(progressAmount));
        strokePaint.setColor(progressColor);
    }

    private void init(Context context, AttributeSet attrs) {

        // Attributes are read by index, so 0 to 4 must follow the attribute order of the
        // ProgressIndicatorView styleable; the array is recycled at the end of init.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressIndicatorView, 0, 0);

        progressAmount = a.getInt(0, 0);
        // Values above 100 become 100, so for example 150 draws a full circle.
        progressAmount = progressAmount <= MAXIMUM_PROGRESS ? progressAmount : MAXIMUM_PROGRESS;

        progressColor = a.getColor(3, 0);
        backgroundColor = a.getColor(1, 0);
        textColor = a.getColor(4, 0);

        radius = a.getDimension(2, 0);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(progressColor);
        strokePaint.setStrokeWidth(DEFAULT_STROKE_WIDTH_PROGRESS);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(DEFAULT_STROKE_WIDTH_TEXT);
        textPaint.setTextAlign(Paint.Align.CENTER);

        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(backgroundColor);

        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        calculateArcOvals();
        calculateTextSize();

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        float angle = calculateAngle();
        // Angles run clockwise from three o'clock, so 270 is the top; amount 25 sweeps 25 × 3.6 =
        // 90 degrees. The paint keeps its default fill style, so with useCenter false the segment
        // between the arc and its chord is filled.
        canvas.drawArc(progressBoundaries, START_ANGLE_DEGREE, angle, false, strokePaint);
        // Drawn after the arc and 2 px smaller, the disc hides that filled segment except for a 2
        // px band along the arc, which forms the visible ring.
        canvas.drawCircle(centerX, centerY, radius - DEFAULT_STROKE_WIDTH_PROGRESS, innerPaint);
        canvas.drawText(applyFormatting(progressAmount), centerX, calculateTextCenterY(centerY), textPaint);
    }

    private float calculateTextCenterY(int centerY) {
        // Moves the baseline down by 30% of the text size so the text sits near the vertical
        // centre; radius 40 gives size 20 and a baseline 6 px below centre.
        return centerY + 0.3f * textPaint.getTextSize();
    }

    private String applyFormatting(int progressAmount) {
        return String.format("%s%%", progressAmount); // [number]%
    }

    private void calculateTextSize() {
        float size = radius * HALF;
        textPaint.setTextSize(size);
    }

    private float calculateAngle() {
        return progressAmount * ONE_PERCENT;
    }

    private void calculateArcOvals() {
        // Bounds are built on the first draw only and reused afterwards: a square of side 2 ×
        // radius centred in the view.
        if (progressBoundaries != null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        float oneSide = width * HALF;
        float oneSide1 = height * HALF;

        progressBoundaries = new RectF();
        progressBoundaries = new RectF(oneSide - radius, oneSide1 - radius, oneSide + radius, oneSide1 + radius);
    }

}
