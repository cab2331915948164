/*
 * Shows one report card: the report month, a list of skill scores, and learning figures (homework
 * completion, attendance and participation), laid out according to a package code. Each
 * constructor inflates the card layout once and keeps its child views in fields. The public
 * setters only write into those cached views, so they can be called in any order after
 * construction, and each call overwrites what an earlier call showed. setSkillData hands the
 * skills to the inner CardAdapter, which draws each skill as stars for "SS" and as a percentage
 * bar for any other code.
 */
package com.ef.parents.ui.views.level;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.api.LevelReportEntity;
import com.ef.parents.ui.views.plan.NoScrollList;
import com.ef.parents.ui.views.plan.ScreenUtil;

import java.util.List;

public class ReportCardView extends FrameLayout {
    /**
     * Every view field below is looked up once in initView and then reused by the setters, which
     * never search the layout again.
     */
    private TextView tvTime;
    private NoScrollList nslCardList;
    private TextView tvCompletionTitle;
    private LinearLayout llTbLayout;
    private TextView tvTbTitle;
    private ProgressBar progressBarFt;
    private TextView tvProgressNumFt;
    private LinearLayout llComplLayoutOne;
    private TextView tvComplOneName;
    private ProgressBar progressBarOne;
    private TextView tvProgressNumOne;
    private LinearLayout llComplLayoutTwo;
    private TextView tvComplTwoName;
    private ProgressBar progressBarTwo;
    private TextView tvProgressNumTwo;
    private TextView tvAttendanceNum;
    private ProgressBar pbAttendance;
    private LinearLayout llParticipationLayout;
    private TextView tvParticipationValue;

    /**
     * The shorter constructors pass null attributes and a zero style to the full one, so initView
     * runs exactly once whichever constructor is used.
     */
    public ReportCardView(@NonNull Context context) {
        this(context, null);
    }

    public ReportCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With a null parent the inflated root's own layout attributes are not applied. addView
        // below then gives it the frame's default parameters.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_report_card, null);
        tvTime = rootView.findViewById(R.id.tv_time);
        nslCardList = rootView.findViewById(R.id.nsl_card);
        tvCompletionTitle = rootView.findViewById(R.id.tv_completion_title);
        llTbLayout = rootView.findViewById(R.id.ll_tb_layout);
        tvTbTitle = rootView.findViewById(R.id.tv_tb_title);
        progressBarFt = rootView.findViewById(R.id.progress_bar_ft);
        tvProgressNumFt = rootView.findViewById(R.id.tv_progress_num_ft);
        llComplLayoutOne = rootView.findViewById(R.id.ll_compl_layout_one);
        tvComplOneName = rootView.findViewById(R.id.tv_compl_one_name);
        progressBarOne = rootView.findViewById(R.id.progress_bar_one);
        tvProgressNumOne = rootView.findViewById(R.id.tv_progress_num_one);
        llComplLayoutTwo = rootView.findViewById(R.id.ll_compl_layout_two);
        tvComplTwoName = rootView.findViewById(R.id.tv_compl_two_name);
        progressBarTwo = rootView.findViewById(R.id.progress_bar_two);
        tvProgressNumTwo = rootView.findViewById(R.id.tv_progress_num_two);
        tvAttendanceNum = rootView.findViewById(R.id.tv_progress_attendance_number);
        llParticipationLayout = rootView.findViewById(R.id.ll_particpation_layout);
        tvParticipationValue = rootView.findViewById(R.id.tv_participation_value);
        pbAttendance = rootView.findViewById(R.id.progress_bar_attendance);

        // The lookups above search the freshly inflated tree, so they work before that tree is
        // attached here as the frame's only child.
        addView(rootView);
    }

    public void setReportTime(String month) {
        tvTime.setText(month);
    }

    /**
     * A null list is ignored and whatever adapter was set before stays on screen. Otherwise a new
     * adapter replaces the old one on every call.
     */
    public void setSkillData(List<LevelReportEntity.SkillResultsBean> list, String packageCode) {
        if (list != null) {

            CardAdapter cardAdapter = new CardAdapter(getContext(), list, packageCode);
            nslCardList.setAdapter(cardAdapter);
        }

    }

    /**
     * The entity and both of its homework objects must be non-null, and packageCode must be
     * non-null because it is compared with equals. A code that matches none of "FR", "SS", "TB" or
     * "HF" leaves every completion row as it was, but attendance and participation are still
     * written.
     */
    public void setLearningData(LevelReportEntity.LearningResultBean learningResultEntity, String packageCode, String participation) {
        // The cast truncates toward zero, so a completion fraction of 0.856 becomes 85 and the
        // text becomes "85%".
        int percentageValue = (int) (learningResultEntity.getOnlineHomework().getCompletionPercentage() * 100.0F);
        String percentage = percentageValue + "%";
        int bookWorkValue = (int) ((float) learningResultEntity.getPaperBasedHomework().getCompletionPercentage() * 100.0F);
        String bookworkPercentage = bookWorkValue + "%";
        // For "FR" one homework row is shown, and its label is the online completed/total count
        // rather than a percentage. Both two-row completion layouts are hidden.
        if (packageCode.equals("FR")) {
            tvCompletionTitle.setVisibility(View.GONE);
            llTbLayout.setVisibility(View.VISIBLE);
            progressBarFt.setVisibility(View.VISIBLE);
            tvProgressNumFt.setVisibility(View.VISIBLE);
            tvTbTitle.setText(getContext().getString(R.string.homework_completion));
            progressBarFt.setProgress(percentageValue);
            tvProgressNumFt.setText(learningResultEntity.getOnlineHomework().getCompletedAssignments() + "/" + learningResultEntity.getOnlineHomework().getTotalAssignments());

            llComplLayoutOne.setVisibility(View.GONE);
            llComplLayoutTwo.setVisibility(View.GONE);
        } else if (packageCode.equals("SS")) {

            tvComplOneName.setText(getContext().getString(R.string.bookwork));
            progressBarOne.setProgress(bookWorkValue);
            tvProgressNumOne.setText(bookworkPercentage);

            tvComplTwoName.setText(getContext().getString(R.string.practice_and_play));
            progressBarTwo.setProgress(percentageValue);
            tvProgressNumTwo.setText(percentage);

        } else if (packageCode.equals("TB")) {
            // For "TB" only the first completion row is used, showing the online percentage. The
            // second row is hidden.
            llTbLayout.setVisibility(View.VISIBLE);
            // The cast to LinearLayout.LayoutParams requires tvTbTitle's parent in the layout to
            // be a LinearLayout. The left margin is set to the pixel value ScreenUtil.dp2px
            // returns for 16.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTbTitle.getLayoutParams();
            lp.leftMargin = ScreenUtil.dp2px(getContext(), 16);
            tvTbTitle.setLayoutParams(lp);
            tvComplOneName.setText(getContext().getString(R.string.completion));
            progressBarOne.setProgress(percentageValue);
            tvProgressNumOne.setText(percentage);

            llComplLayoutTwo.setVisibility(View.GONE);
        } else if (packageCode.equals("HF")) {
            // For "HF" the rows match "SS" except that the second row is labelled as online work.
            tvComplOneName.setText(getContext().getString(R.string.bookwork));
            progressBarOne.setProgress(bookWorkValue);
            tvProgressNumOne.setText(bookworkPercentage);

            tvComplTwoName.setText(getContext().getString(R.string.online));
            progressBarTwo.setProgress(percentageValue);
            tvProgressNumTwo.setText(percentage);
        }

        // The attendance text shows both counts truncated to whole numbers. The bar divides
        // present by total, scales the result to 100 and truncates it.
        tvAttendanceNum.setText((int) learningResultEntity.getPresentAttendence() + "/" + (int) learningResultEntity.getTotalAttendence());
        pbAttendance.setProgress((int) ((learningResultEntity.getPresentAttendence() / learningResultEntity.getTotalAttendence()) * 100.0F));

        // Only null hides the participation row. Any other string, including an empty one, shows
        // the row with that text.
        if (participation == null) {
            llParticipationLayout.setVisibility(GONE);
        } else {
            llParticipationLayout.setVisibility(VISIBLE);
            tvParticipationValue.setText(participation);
        }

    }

    /**
     * Draws one row per skill. The list is non-null because setSkillData only builds the adapter
     * after a null check. Rows are read straight from the list by position.
     */
    class CardAdapter extends BaseAdapter {
        private Context context;
        private List<LevelReportEntity.SkillResultsBean> list;
        private String packageCode;

        public CardAdapter(Context context, List<LevelReportEntity.SkillResultsBean> list, String packageCode) {
            this.context = context;
            this.list = list;
            this.packageCode = packageCode;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and every branch below sets all the views it
            // shows, so nothing from a previous skill carries over.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_level_report_item, null);
            }
            TextView sectionName = convertView.findViewById(R.id.tv_section_name);
            TextView progressDetailNum = convertView.findViewById(R.id.tv_progress_detail_number);
            GradeProgressBar progressBar = convertView.findViewById(R.id.progress_bar);
            LinearLayout llProgressBar = convertView.findViewById(R.id.ll_progress_bar);
            RelativeLayout rlStartBar = convertView.findViewById(R.id.rl_stars_bar);
            ImageView ivStarOne = convertView.findViewById(R.id.star_1);
            ImageView ivStarTwo = convertView.findViewById(R.id.star_2);
            ImageView ivStarThree = convertView.findViewById(R.id.star_3);

            sectionName.setText(list.get(position).getSkillName());

            // The score is scaled to a whole percentage and truncated, for example 0.75 becomes
            // 75.
            int number = (int) (list.get(position).getScore() * 100.0);

            // For "SS" the bar container is made invisible and the stars are shown. For every
            // other code it is the reverse, so both containers are set on each call.
            if (packageCode.equals("SS")) {
                llProgressBar.setVisibility(View.INVISIBLE);
                rlStartBar.setVisibility(View.VISIBLE);

                // Star thresholds on the truncated percentage: 0 or below shows no stars, 1 to 29
                // shows one star, 30 to 59 shows one and a half, 60 to 69 shows two, 70 to 79
                // shows two and a half, and 80 or above (including anything over 100) shows three.
                // For example, 75 gives two full stars and one half star.
                if (number <= 0) {
                    ivStarOne.setBackgroundResource(R.mipmap.icon_star_none);
                    ivStarTwo.setBackgroundResource(R.mipmap.icon_star_none);
                    ivStarThree.setBackgroundResource(R.mipmap.icon_star_none);
                } else {
                    if (0 < number && number < 30) {
                        ivStarOne.setBackgroundResource(R.mipmap.icon_star);
                        ivStarTwo.setBackgroundResource(R.mipmap.icon_star_none);
                        ivStarThree.setBackgroundResource(R.mipmap.icon_star_none);
                    } else {
                        if (30 <= number && number < 60) {
                            ivStarOne.setBackgroundResource(R.mipmap.icon_star);
                            ivStarTwo.setBackgroundResource(R.mipmap.icon_star_half);
                            ivStarThree.setBackgroundResource(R.mipmap.icon_star_none);
                        } else {
                            if (60 <= number && number < 70) {
                                ivStarOne.setBackgroundResource(R.mipmap.icon_star);
                                ivStarTwo.setBackgroundResource(R.mipmap.icon_star);
                                ivStarThree.setBackgroundResource(R.mipmap.icon_star_none);
                            } else {
                                if (70 <= number && number < 80) {
                                    ivStarOne.setBackgroundResource(R.mipmap.icon_star);
                                    ivStarTwo.setBackgroundResource(R.mipmap.icon_star);
                                    ivStarThree.setBackgroundResource(R.mipmap.icon_star_half);
                                } else {
                                    ivStarOne.setBackgroundResource(R.mipmap.icon_star);
                                    ivStarTwo.setBackgroundResource(R.mipmap.icon_star);
                                    ivStarThree.setBackgroundResource(R.mipmap.icon_star);
                                }
                            }
                        }
                    }
                }

            } else {
                rlStartBar.setVisibility(View.INVISIBLE);
                llProgressBar.setVisibility(View.VISIBLE);

                // The label repeats the same truncated percentage that drives the bar, followed by
                // a percent sign.
                progressDetailNum.setText((int) (list.get(position).getScore() * 100.0) + "%");
                progressBar.setProgress(number);
            }

            return convertView;
        }
    }

}
