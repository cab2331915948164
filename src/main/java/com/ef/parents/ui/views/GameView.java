/*
 * Draws a single horizontal bar showing complete out of total: a full-width track in the default
 * colour with a completed-colour segment over its left part. The bar height is read from index 0
 * of the ActivityEFView styleable and defaults to 10dp. setCompleteWithTotal supplies the counts
 * and requests a redraw.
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

public class GameView extends View {

    private float gameHeight;
    private int complete, total;
    private Paint defaultPaint, completePaint;

    public GameView(Context context) {
        super(context);
        init(null);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ActivityEFView, 0, 0);
        gameHeight = a.getDimension(0, Utils.pxFromDp(getContext(), 10));
        a.recycle();

        defaultPaint = new Paint();
        defaultPaint.setColor(ContextCompat.getColor(getContext(), R.color.progress_game_default));

        completePaint = new Paint();
        completePaint.setColor(ContextCompat.getColor(getContext(), R.color.progress_game_completed));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        canvas.drawRect(0, 0, width , gameHeight, defaultPaint);
        // A zero total skips the filled segment, which avoids dividing by zero, so only the track
        // shows.
        if(total != 0) {
            // The multiplication comes before the integer division so the ratio is not truncated
            // to 0. Example: width 300 with 2 of 3 complete gives 600/3 = 200.
            canvas.drawRect(0, 0, width * complete / total , gameHeight, completePaint);
        }
    }

    public void setCompleteWithTotal(int complete, int total) {
        this.complete = complete;
        this.total = total;
        invalidate();
    }
}
