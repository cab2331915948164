/*
 * Shows an SS-version report card made of a month label and a list of skill rows drawn by
 * SSv3SkillAdapter. Each constructor inflates the layout once and keeps both views. The setters
 * can then be called in any order.
 */
package com.ef.parents.ui.views.level;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.api.LevelReportEntity;
import com.ef.parents.ui.adapters.SSv3SkillAdapter;
import com.ef.parents.ui.views.plan.NoScrollList;

import java.util.List;

public class SSv3ReportCardView extends FrameLayout {
    private TextView tvTime;
    private NoScrollList nslCardList;

    public SSv3ReportCardView(@NonNull Context context) {
        this(context, null);
    }

    public SSv3ReportCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSv3ReportCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_ssv3_report_card, null);
        tvTime = rootView.findViewById(R.id.tv_time);
        nslCardList = rootView.findViewById(R.id.nsl_card);

        addView(rootView);
    }

    public void setReportTime(String month) {
        tvTime.setText(month);
    }

    /**
     * A null list is ignored and the previous adapter stays in place. Otherwise a new
     * SSv3SkillAdapter is built from the list and package code, replacing the old one.
     */
    public void setSkillData(List<LevelReportEntity.SkillResultsBean> list, String packageCode) {
        if (list != null) {

            SSv3SkillAdapter ssv3SkillAdapter = new SSv3SkillAdapter(getContext(), list, packageCode);
            nslCardList.setAdapter(ssv3SkillAdapter);
        }

    }
}
