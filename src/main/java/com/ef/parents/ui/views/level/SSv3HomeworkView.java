/*
 * Shows an SS-style homework section: bars for bookwork and online completion, a bar for the
 * average online score, attendance, and an optional participation row. Each constructor inflates
 * the layout once and keeps its bars and labels in fields. setLearningData fills every one of them
 * in a single pass, so a later call fully replaces the earlier figures. Only the participation row
 * changes visibility.
 */
package com.ef.parents.ui.views.level;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.api.LevelReportEntity;

public class SSv3HomeworkView extends FrameLayout {
    private ProgressBar progressBarBW;
    private TextView tvProgressNumBW;
    private ProgressBar progressBarSCO;
    private TextView tvProgressNumSCO;
    private ProgressBar progressBarSAC;
    private TextView tvProgressNumSAC;
    private ProgressBar progressBarAttendance;
    private TextView tvProgressNumAttendance;
    private TextView tvParticipationValue;
    private LinearLayout llParticipationLayout;

    public SSv3HomeworkView(@NonNull Context context) {
        this(context, null);
    }

    public SSv3HomeworkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSv3HomeworkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_ssv3_homework, null);

        progressBarBW = rootView.findViewById(R.id.progress_bar_bwc);
        tvProgressNumBW = rootView.findViewById(R.id.tv_progress_num_bwc);
        progressBarSCO = rootView.findViewById(R.id.progress_bar_sco);
        tvProgressNumSCO = rootView.findViewById(R.id.tv_progress_num_sco);
        progressBarSAC = rootView.findViewById(R.id.progress_bar_sac);
        tvProgressNumSAC = rootView.findViewById(R.id.tv_progress_num_sac);
        progressBarAttendance = rootView.findViewById(R.id.progress_bar_attendance);
        tvProgressNumAttendance = rootView.findViewById(R.id.tv_progress_attendance_number);
        tvParticipationValue = rootView.findViewById(R.id.tv_participation_value);
        llParticipationLayout = rootView.findViewById(R.id.ll_participation_layout);

        addView(rootView);
    }

    /**
     * The entity and both of its homework objects must be non-null. Each completion bar is driven
     * by a completion fraction, while its label is built from the completed and total counts. Bar
     * and label come from different fields and only agree when the fraction matches the counts.
     */
    public void setLearningData(LevelReportEntity.LearningResultBean learningResultEntity, String participation) {
        // A fraction of 0.4 puts the bar at 40, while counts of 2 and 5 give the label "2/5".
        int percentageValue = (int) (learningResultEntity.getOnlineHomework().getCompletionPercentage() * 100.0F);
        String percentage = buildProgressNum(learningResultEntity.getOnlineHomework().getCompletedAssignments(), learningResultEntity.getOnlineHomework().getTotalAssignments());
        int bookWorkValue = (int) (learningResultEntity.getPaperBasedHomework().getCompletionPercentage() * 100.0);
        String bookworkPercentage = buildProgressNum(learningResultEntity.getPaperBasedHomework().getCompletedAssignments(), learningResultEntity.getPaperBasedHomework().getTotalAssignments());
        // The average score is already a whole percentage. The text shows this same number
        // followed by a percent sign.
        int scorePercentageValue = learningResultEntity.getOnlineHomework().getAverageScorePercentage();
        String scorePercentage = scorePercentageValue + "%";

        // The bar divides present by total, scales the result to 100 and truncates it. The label
        // casts both attendance values to int before joining them.
        int attendanceValue = (int) ((learningResultEntity.getPresentAttendence() / learningResultEntity.getTotalAttendence()) * 100.0F);
        String attendanceStr = buildProgressNum((int) learningResultEntity.getPresentAttendence(), (int) learningResultEntity.getTotalAttendence());

        progressBarBW.setProgress(bookWorkValue);
        tvProgressNumBW.setText(bookworkPercentage);
        progressBarSCO.setProgress(percentageValue);
        tvProgressNumSCO.setText(percentage);
        progressBarSAC.setProgress(scorePercentageValue);
        tvProgressNumSAC.setText(scorePercentage);

        progressBarAttendance.setProgress(attendanceValue);
        tvProgressNumAttendance.setText(attendanceStr);

        // Null hides the participation row. Any other string, including an empty one, shows it
        // with that text.
        if (participation == null) {
            llParticipationLayout.setVisibility(GONE);
        } else {
            llParticipationLayout.setVisibility(VISIBLE);
            tvParticipationValue.setText(participation);
        }

    }

    /**
     * Joins the two counts with a slash and does no reduction: 3 and 5 give "3/5", and 0 and 0
     * give "0/0".
     */
    private String buildProgressNum(int completed, int total) {
        return String.valueOf(completed) + "/" + String.valueOf(total);
    }
}
