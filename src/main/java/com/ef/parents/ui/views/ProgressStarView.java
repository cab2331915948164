/*
 * Row of three star views whose background drawable levels show a score: 0 empty, 1 half filled, 2
 * filled. setResultInPercentage maps a percentage onto the three stars, and convertGradeToPercents
 * turns a grade code into a percentage that lands in a given star band.
 */
package com.ef.parents.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ef.parents.Logger;
import com.ef.parents.R;

public class ProgressStarView extends LinearLayout {

    private static final int STAR_EMPTY = 0;
    private static final int STAR_HALF_FILLED = 1;
    private static final int STAR_FILLED = 2;
    private View star1;
    private View star2;
    private View star3;

    public ProgressStarView(Context context) {
        super(context);
        initializeViews(context);
    }

    public ProgressStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public ProgressStarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.progress_start_view, this);

        star1 = view.findViewById(R.id.star1);
        star2 = view.findViewById(R.id.star2);
        star3 = view.findViewById(R.id.star3);
    }

    /**
     * Bands: 0 clears all; 1 to 29 gives one full star; 30 to 59 one full and one half; 60 to 69
     * two full; 70 to 79 two full and one half; 80 to 100 three full. Values below 0 or above 100
     * match no branch and leave the stars as they were.
     */
    public void setResultInPercentage(int value) {
        if (value == 0) {
            star1.getBackground().setLevel(STAR_EMPTY);
            star2.getBackground().setLevel(STAR_EMPTY);
            star3.getBackground().setLevel(STAR_EMPTY);
            return;
        }

        if (value >= 1 && value < 30) {
            star1.getBackground().setLevel(STAR_FILLED);
            star2.getBackground().setLevel(STAR_EMPTY);
            star3.getBackground().setLevel(STAR_EMPTY);
            return;
        }

        if (value >= 30 && value < 70) {
            star1.getBackground().setLevel(STAR_FILLED);
            if (value >= 30 && value < 60) {
                star2.getBackground().setLevel(STAR_HALF_FILLED);
            } else {
                star2.getBackground().setLevel(STAR_FILLED);
            }
            star3.getBackground().setLevel(STAR_EMPTY);
            return;
        }

        if (value >= 70 && value <= 100) {
            star1.getBackground().setLevel(STAR_FILLED);
            star2.getBackground().setLevel(STAR_FILLED);
            if (value >= 70 && value < 80) {
                star3.getBackground().setLevel(STAR_HALF_FILLED);
            } else {
                star3.getBackground().setLevel(STAR_FILLED);
            }
            return;
        }
    }

    /**
     * Each known grade lands in its own band: EX gives 100 and three stars, GD gives 66 and two
     * full stars, NI gives 28 and one full star. Null or empty returns 0 without logging; any
     * other code is logged and also returns 0.
     */
    public int convertGradeToPercents(String grade) {
        int result = 0;
        if (!TextUtils.isEmpty(grade)) {
            switch (grade) {
                case "EX":
                    result = 100;
                    break;
                case "GD":
                    result = 66;
                    break;
                case "NI":
                    result = 28;
                    break;
                default:
                    Logger.e("Unknown grade - " + grade);
            }
        }
        return result;
    }

}
