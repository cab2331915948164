/*
 * Recolours a progress bar by its value each time progress is set: 70 and above is green, 60 to 69
 * is orange and 59 and below is red.
 */
package com.ef.parents.ui.views.level;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.ef.parents.R;

public class GradeProgressBar extends ProgressBar {

    public GradeProgressBar(Context context) {
        super(context);
    }

    public GradeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The three ranges cover every int, so exactly one drawable is applied; for example, 65
        // fails the first test and takes orange.
        if(progress >= 70){
            setProgressDrawable(getContext().getResources().getDrawable(R.drawable.shape_progress_green));
        }else if(progress >= 60 && progress <70){
            setProgressDrawable(getContext().getResources().getDrawable(R.drawable.shape_progress_orange));
        }else if(progress <= 59){
            setProgressDrawable(getContext().getResources().getDrawable(R.drawable.shape_progress_red));
        }
    }
}
