/*
 * Maps a percentage score to a short localized title string in five bands: 90 and above, 80 to 89,
 * 70 to 79, 60 to 69, and 59 or below.
 */
package com.ef.parents.convertors;

import android.content.Context;
import android.content.res.Resources;

import com.ef.parents.R;

public class ScoreToHintConverter implements DataConverter<Integer, String> {
    private static final int THRESHOLD_OUTSTANDING_PERFORMANCE = 90;

    private static final int THRESHOLD_STRONG_PERFORMANCE = 80;

    private static final int THRESHOLD_ON_TRACK = 70;

    private static final int THRESHOLD_NEEDS_IMPROVEMENT = 60;

    private static final int THRESHOLD_EXPERIENCING_DIFFICULTY = 59;

    private Resources res;

    public ScoreToHintConverter(Context context) {
        res = context.getResources();
    }

    @Override
    public String convert(Integer input) {
        String hint = null;

        if (input >= THRESHOLD_OUTSTANDING_PERFORMANCE) {
            hint = res.getString(R.string.pr_score_hint_title_outstanding);
        } else if (input >= THRESHOLD_STRONG_PERFORMANCE) {
            hint = res.getString(R.string.pr_score_hint_title_strong);
        } else if (input >= THRESHOLD_ON_TRACK) {
            hint = res.getString(R.string.pr_score_hint_title_on_track);
        } else if (input >= THRESHOLD_NEEDS_IMPROVEMENT) {
            hint = res.getString(R.string.pr_score_hint_title_needs_improvement);
        } else if (input <= THRESHOLD_EXPERIENCING_DIFFICULTY) {
            hint = res.getString(R.string.pr_score_hint_title_experiencing_difficulty);
        }

        return hint;
    }
}
