/*
 * Text view that shows a percentage and sets its background drawable level by band: level 2 below
 * 60, level 1 from 60 to 79, and level 0 from 80 up.
 */
package com.ef.parents.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ef.parents.R;

public class ProgressPercentView extends TextView {

    public ProgressPercentView(Context context) {
        super(context);
    }

    public ProgressPercentView(Context context, AttributeSet attrs) {
        super(context, attrs, R.style.Progress_ProgressView);
    }

    public ProgressPercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, R.style.Progress_ProgressView);
    }

    public void setProgress(int percent) {
        // For example, 75 gives level 1 and the text "75%".
        getBackground().setLevel(percent < 60 ? 2 : percent < 80 ? 1 : 0);
        setText(String.format("%1$s%%", String.valueOf(percent)));
    }

}
