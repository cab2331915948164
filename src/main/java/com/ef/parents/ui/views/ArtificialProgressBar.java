/*
 * Draws a progress bar from two nine-patch drawables: a background whose width follows max and a
 * selected overlay whose width follows progress. Both values are divided by a fixed scale of 20.
 * The initial max and progress come from styled attributes, with defaults 20 and 10. Each setter
 * recalculates the two fractions and posts an invalidate, so onDraw picks up the new widths.
 */
package com.ef.parents.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.ef.parents.R;

/**
 * Own ProgressBar.
 */
public class ArtificialProgressBar extends View {

    private Paint paint;
    private Paint paintBackground;

    private int progress;
    private int max;
    private float loadFactor;
    private float maxFactor;

    private NinePatchDrawable drawable;
    private NinePatchDrawable drawableBcg;

    /**
     * The scale that both progress and max are divided by. Progress above it is capped.
     */
    private static final int MAX_SIZE = 20;

    public ArtificialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ArtificialProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(21)
    public ArtificialProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.accent));
        paint.setAntiAlias(true);

        paintBackground = new Paint();
        paintBackground.setColor(context.getResources().getColor(R.color.cic_gray_bg));

        drawableBcg = (NinePatchDrawable) getContext().getResources().getDrawable(R.drawable.ic_progress);
        drawable = (NinePatchDrawable) getContext().getResources().getDrawable(R.drawable.ic_progress_selected);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArtificialProgressBar, 0, 0);
        // Styled attribute index 1 holds max and index 0 holds progress.
        setMax(a.getInt(1, MAX_SIZE));
        setProgress(a.getInt(0, MAX_SIZE / 2));
        calculateLoadFactor();
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background spans from the left padding to maxFactor of the available width. Its top
        // and bottom honour the padding.
        drawableBcg.setBounds(calculateLeft(), calculateTop(), calculateRight(), calculateBottom());
        drawableBcg.draw(canvas);

        // The overlay is drawn after the background, so it paints over it. Its right edge is
        // loadFactor of the available width. Example: width 200, no right padding and progress 10
        // give a right edge of 100.
        drawable.setBounds(calculateLeft(), calculateTop(), getFilledWidth(), calculateBottom());
        drawable.draw(canvas);
    }

    private int calculateLeft() {
        return getPaddingLeft();
    }

    private int calculateTop() {
        return getPaddingTop();
    }

    private int calculateRight() {
        return (int) (maxFactor * getAvailableWidth());
    }

    private int calculateBottom() {
        return getHeight() - getPaddingBottom();
    }

    private int getAvailableWidth() {
        // Only the right padding is subtracted. Both fractions are applied to this whole span,
        // measured from x = 0.
        return getWidth() - getPaddingRight();
    }

    private int getFilledWidth() {
        return (int) (loadFactor * getAvailableWidth());
    }

    public void setProgress(int progress) {
        // Only the upper bound is enforced here, so negative values are stored unchanged.
        this.progress = progress > MAX_SIZE ? MAX_SIZE : progress;
        calculateLoadFactor();
    }

    public void setMax(int max) {
        this.max = max;
        calculateLoadFactor();
    }

    private void calculateLoadFactor() {
        // The cast to float before dividing keeps the fraction, so progress 5 gives 0.25 rather
        // than 0.
        loadFactor = (float) progress / MAX_SIZE;
        maxFactor = (float) max / MAX_SIZE;
        // postInvalidate can be called from any thread. It schedules the redraw that applies the
        // new factors.
        postInvalidate();
    }
}
