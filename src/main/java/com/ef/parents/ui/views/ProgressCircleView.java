/*
 * `setAmount` keeps the superclass behaviour, then colours the ring by the percentage and calls
 * `dodo`. `dodo` stores the number shown as text and animates the sweep from 0 to the ring's
 * angle. Each animation frame stores the sweep and redraws. `onDraw` draws the full track, then
 * the arc from the top, then the centred percentage.
 */
package com.ef.parents.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.ef.parents.R;
import com.ef.parents.convertors.ScoreToColorConverter;

/**
 * A score ring: the arc grows to the percentage, with the percentage written inside. It is a
 * ProgressIndicatorView, so the unit lists that set an amount on the same view get the ring too.
 */
public class ProgressCircleView extends ProgressIndicatorView {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float sweep;
    private int percent;

    public ProgressCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 6dp stroke in pixels, shared by the track and the ring so that they overlap exactly.
        float stroke = 6 * context.getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(ContextCompat.getColor(context, R.color.progress_track));
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(stroke);
        ring.setStrokeCap(Paint.Cap.ROUND);
        ring.setColor(ContextCompat.getColor(context, R.color.pr_performance_good));
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(ContextCompat.getColor(context, R.color.dark_blue));
        // 16sp, scaled by the user's font size setting.
        text.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void setAmount(Context context, int amount) {
        // The superclass still handles the amount, so lists that use this view as a
        // ProgressIndicatorView keep working.
        super.setAmount(context, amount);
        setAmountForColor(context, amount);
        // The same amount drives both the text and the ring.
        dodo(amount, amount);
    }

    public void setRoundColor(int color) {
        ring.setColor(color);
        invalidate();
    }

    public void setAmountForColor(Context context, int percent) {
        // The converter gives a colour resource, which is resolved here into a colour value.
        setRoundColor(ContextCompat.getColor(context, new ScoreToColorConverter(context).convert(percent)));
    }

    /** Shows the percentage and sweeps the ring to it. */
    public void dodo(int percent, int ringPercent) {
        this.percent = percent;
        // The ring percentage is clamped to 0 to 100: 75 gives 270 degrees and 130 gives 360. The
        // text keeps the unclamped percent.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f * Math.max(0, Math.min(100, ringPercent)) / 100f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweep = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by the full width keeps the ring inside
        // the view.
        float inset = ring.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, track);
        // -90 starts the arc at the top, and it grows clockwise.
        canvas.drawArc(bounds, -90, sweep, false, ring);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text is vertically centred.
        canvas.drawText(percent + "%", getWidth() / 2f, getHeight() / 2f - (text.descent() + text.ascent()) / 2, text);
    }
}
