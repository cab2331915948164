/*
 * Bare View subclass with no drawing or state of its own; its constructors only pass their
 * arguments to View.
 */
package com.ef.parents.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class ScoreIndicator extends View {

    public ScoreIndicator(Context context) {
        super(context);
    }

    public ScoreIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor exists only from API 21, which the annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScoreIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
