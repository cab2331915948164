/*
 * Shows an assessment card: a title, a non-scrolling list of skill results and a help button. A
 * caller fills it through three independent setters. setSkillData builds the list adapter,
 * setAssessmentDescription makes the help button open a full-screen dialog with the given entries,
 * and setAssessmentTitle appends a remark to the title text from the layout.
 */
package com.ef.parents.ui.views.level;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.api.LevelReportEntity;
import com.ef.parents.api.NewProgressResponse;
import com.ef.parents.ui.adapters.SSv3SkillAdapter;
import com.ef.parents.ui.dialogs.AssessmentDialog;
import com.ef.parents.ui.views.plan.NoScrollList;

import java.util.List;

public class AssessmentView extends FrameLayout {
    private ImageView helpButton;
    private TextView title;
    private NoScrollList nslCardList;

    public AssessmentView(@NonNull Context context) {
        this(context, null);
    }

    public AssessmentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssessmentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    private void initView() {
        // The layout is inflated without a parent, so its root's layout attributes are not
        // applied; addView below attaches it with FrameLayout's default parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_assessment_view, null);
        helpButton = (ImageView) view.findViewById(R.id.help_button);
        nslCardList = (NoScrollList) view.findViewById(R.id.nsl_card);
        title = (TextView) view.findViewById(R.id.pr_ssv3_assessment_title);
        addView(view);
    }

    public void setSkillData(List<LevelReportEntity.SkillResultsBean> skillResultsBeans, String budge) {
        // A null list leaves any adapter from an earlier call in place, while a non-null list
        // replaces it.
        if (skillResultsBeans != null) {
            SSv3SkillAdapter ssv3SkillAdapter = new SSv3SkillAdapter(getContext(), skillResultsBeans, budge);
            nslCardList.setAdapter(ssv3SkillAdapter);
        }
    }

    public void setAssessmentDescription(List<NewProgressResponse.AssessmentSkillEntity> list) {
        // Only the click handler is set here; each tap creates a new dialog showing the list
        // captured by this call.
        helpButton.setOnClickListener(view -> {
            AssessmentDialog assessmentDialog = new AssessmentDialog(view.getContext());
            assessmentDialog.setMessage(list);
            assessmentDialog.setFullScreen();
            assessmentDialog.setCanceledOnTouchOutside(false);
            assessmentDialog.show();
        });
    }

    public void setAssessmentTitle(String remark) {
        // Appends rather than replaces, so every call adds another remark: text "T" with remark
        // "R" becomes "T R", and a second call gives "T R R".
        String assessmentTitle = title.getText() + " " + remark;
        title.setText(assessmentTitle);
    }
}
