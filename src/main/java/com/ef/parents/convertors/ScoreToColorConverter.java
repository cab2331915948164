/*
 * Maps a percentage score to a color resource id for the progress report. convert and
 * setProgrssLineColor use different bands and return R.color ids, which the caller still has to
 * resolve into colors.
 */
package com.ef.parents.convertors;

import android.content.Context;
import android.content.res.Resources;

import com.ef.parents.R;

public class ScoreToColorConverter implements DataConverter<Integer, Integer> {
    private static final int THRESHOLD_OUTSTANDING_PERFORMANCE = 90;

    private static final int THRESHOLD_STRONG_PERFORMANCE = 80;

    private static final int THRESHOLD_ON_TRACK = 70;

    private static final int THRESHOLD_NEEDS_IMPROVEMENT = 60;

    private static final int THRESHOLD_EXPERIENCING_DIFFICULTY = 59;

    private Resources res;

    public ScoreToColorConverter(Context context) {
        res = context.getResources();
    }

    @Override
    public Integer convert(Integer input) {
        int color = R.color.pr_performance_good;

        if ((input >= THRESHOLD_OUTSTANDING_PERFORMANCE)
                || (input >= THRESHOLD_STRONG_PERFORMANCE)) {
            color = R.color.pr_performance_good;
        } else if ((input >= THRESHOLD_ON_TRACK) || (input >= THRESHOLD_NEEDS_IMPROVEMENT)) {
            color = R.color.pr_performance_mediocore;
        } else if (input <= THRESHOLD_EXPERIENCING_DIFFICULTY) {
            color = R.color.pr_performance_need_improv;
        }

        return color;
    }

    /**
     * Here the bands are 80 and above good, 70 to 79 mediocre, and below 70 need improvement, so a
     * score of 65 is need improvement here but mediocre in convert.
     */
    public Integer setProgrssLineColor(Integer score) {
        int color = 0;

        if (score >= THRESHOLD_STRONG_PERFORMANCE) {
            color = R.color.pr_performance_good;
        } else if (score >= THRESHOLD_ON_TRACK && score < THRESHOLD_STRONG_PERFORMANCE) {
            color = R.color.pr_performance_mediocore;
        } else if (score < THRESHOLD_ON_TRACK) {
            color = R.color.pr_performance_need_improv;
        }else {
            color = R.color.dark_blue;
        }

        return color;
    }
}
