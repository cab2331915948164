/*
 * Maps a percentage score to a longer localized explanation using the same five bands as
 * ScoreToHintConverter, so the title and its details agree for a given score.
 */
package com.ef.parents.convertors;

import android.content.Context;
import android.content.res.Resources;

import com.ef.parents.R;

public class ScoreToHintDetailsConverter implements DataConverter<Integer, String> {
    private static final int THRESHOLD_OUTSTANDING_PERFORMANCE = 90;

    private static final int THRESHOLD_STRONG_PERFORMANCE = 80;

    private static final int THRESHOLD_ON_TRACK = 70;

    private static final int THRESHOLD_NEEDS_IMPROVEMENT = 60;

    private static final int THRESHOLD_EXPERIENCING_DIFFICULTY = 59;

    private Resources res;

    public ScoreToHintDetailsConverter(Context context) {
        res = context.getResources();
    }

    @Override
    public String convert(Integer input) {
        String hint = null;

        if (input >= THRESHOLD_OUTSTANDING_PERFORMANCE) {
            hint = res.getString(R.string.pr_score_hint_outstanding);
        } else if (input >= THRESHOLD_STRONG_PERFORMANCE) {
            hint = res.getString(R.string.pr_score_hint_strong);
        } else if (input >= THRESHOLD_ON_TRACK) {
            hint = res.getString(R.string.pr_score_hint_on_track);
        } else if (input >= THRESHOLD_NEEDS_IMPROVEMENT) {
            hint = res.getString(R.string.pr_score_hint_needs_improvement);
        } else if (input <= THRESHOLD_EXPERIENCING_DIFFICULTY) {
            hint = res.getString(R.string.pr_score_hint_experiencing_difficulty);
        }

        return hint;
    }
}
