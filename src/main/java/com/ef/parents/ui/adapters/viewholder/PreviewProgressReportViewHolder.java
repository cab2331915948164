/*
 * Holds one progress-report preview row and writes a unit title, a total-score text and a
 * percentage bar into it, plus a hook for opening details. The item layout must contain the three
 * pr_item views looked up in the constructor. Each setter updates only its own view.
 */
package com.ef.parents.ui.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.ui.views.ProgressIndicatorView;

public class PreviewProgressReportViewHolder extends RecyclerView.ViewHolder{

    private TextView title;
    private ProgressIndicatorView scoreProgressBar;
    private TextView totalScore;

    public PreviewProgressReportViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.pr_item_title);
        totalScore = (TextView) itemView.findViewById(R.id.pr_item_total_score);
        scoreProgressBar = (ProgressIndicatorView) itemView.findViewById(R.id.pr_item_score);
    }

    public void setUnit(String unit) {
        title.setText(unit);
    }

    public void setTotalScore(String score) {
        totalScore.setText(score);
    }

    /**
     * The percentage goes to the indicator together with the indicator's own context.
     */
    public void setScore(int scorePercentage) {
        scoreProgressBar.setAmount(scoreProgressBar.getContext(), scorePercentage);
    }

    /**
     * The listener is attached to the whole row, so tapping anywhere on it triggers details.
     */
    public void setDetailsListener(View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
    }
}
