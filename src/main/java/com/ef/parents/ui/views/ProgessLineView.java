/*
 * `setMax` sets the denominator, which defaults to 100. `progressRun` picks the bar colour from
 * the percentage and animates a fraction from 0 to score / max. Each animation frame stores that
 * fraction in shown and redraws. `onDraw` paints the full track, then the bar over a width equal
 * to the view width times shown.
 */
package com.ef.parents.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ef.parents.R;
import com.ef.parents.convertors.ScoreToColorConverter;

/** A horizontal score bar that grows to score / max, coloured by the percentage. */
public class ProgessLineView extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The score that fills the whole bar.
     */
    private int max = 100;
    /**
     * The drawn fraction of the width, between 0 and 1 for scores from 0 to max.
     */
    private float shown;

    public ProgessLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(ContextCompat.getColor(context, R.color.progress_track));
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void progressRun(float score) {
        // For example, score 40 with max 50 gives 80. A max of zero or less gives 0, which avoids
        // dividing by zero.
        int percent = max <= 0 ? 0 : Math.round(score * 100f / max);
        bar.setColor(ContextCompat.getColor(getContext(), new ScoreToColorConverter(getContext()).setProgrssLineColor(percent)));
        // The end is capped at 1, so a score above max draws a full bar rather than overflowing
        // it.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, max <= 0 ? 0f : Math.min(1f, score / max));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives both bars round ends.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, track);
        canvas.drawRoundRect(0, 0, getWidth() * shown, getHeight(), radius, radius, bar);
    }
}
