/*
 * Shows one level report. getInstance packs the report entity, abilities, assessment skills, book
 * name, course level code and product code into arguments, and onCreateView finds the child views
 * and unpacks them. When an entity is present, bindData fills the header, the report card (SSV3 or
 * classic), teacher feedback, suggestions, overall development, study plan and one assessment page
 * per progress test. The feedback translate button shares isTranslated, feedbackTranslate and
 * languageType with TranslateCallback. The first click calls TranslateCommand, and once a
 * translation is stored, later clicks swap texts locally.
 */
package com.ef.parents.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ef.parents.R;
import com.ef.parents.api.LevelReportEntity;
import com.ef.parents.api.NewProgressResponse;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.TranslateCommand;
import com.ef.parents.database.Storage;
import com.ef.parents.ui.adapters.AssessmentPagerAdapter;
import com.ef.parents.ui.views.AutoHeightViewPager;
import com.ef.parents.ui.views.level.AssessmentView;
import com.ef.parents.ui.views.level.LevelReportHeadView;
import com.ef.parents.ui.views.level.OverallDevelopmentView;
import com.ef.parents.ui.views.level.ReportCardView;
import com.ef.parents.ui.views.level.SSv3HomeworkView;
import com.ef.parents.ui.views.level.SSv3ReportCardView;
import com.ef.parents.ui.views.level.TeacherFeedbackView;
import com.ef.parents.ui.views.level.TeacherSuggestionView;
import com.ef.parents.ui.views.plan.PlanTableView;
import com.ef.parents.utils.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LevelReportDetailFragment extends BaseFragment {

    private static final String DATA_KEY = "level_data";
    private static final String DESCRIPTION_KEY = "assessment_description";
    private static final String ABILITIES = "abilities";
    private static final String BOOK_NAME = "BOOK_NAME";
    private static final String COURSE_TYPE_LEVEL_CODE = "course_type_level_code";
    private static final String PRODUCT_CODE = "product_code";
    /**
     * Values of languageType. EN means the original feedback text is showing.
     */
    private static final String LANGUAGE_TYPE_EN = "english";
    private static final String LANGUAGE_TYPE_OTHER= "other";

    private PlanTableView planTableView;
    private RelativeLayout rlPlanLayout;
    private LinearLayout assessmentLayout;
    private LevelReportEntity levelReportEntity;
    private LevelReportHeadView lrHeadView;
    private SSv3ReportCardView ssv3ReportCardView;
    private SSv3HomeworkView ssv3HomeworkView;
    private ReportCardView reportCardView;
    private TeacherSuggestionView teacherSuggestionView;
    private OverallDevelopmentView overallDevelopmentView;
    private List<NewProgressResponse.AbilityEntity> abilities;
    private List<NewProgressResponse.AssessmentSkillEntity> ssv3AssessmentSkills;
    private String bookName;
    private String courseTypeLevelCode;
    private String productCode;
    private TeacherFeedbackView teacherFeedbackView;
    private ProgressBar progressBar;
    /**
     * Stays false until a non-empty translation arrives, so until then each click sends a new
     * request.
     */
    private boolean isTranslated = false;
    /**
     * Cached translated feedback, reused by later toggle clicks without another request.
     */
    private String feedbackTranslate;

    private AutoHeightViewPager assessmentViewPager;
    private String languageType = LANGUAGE_TYPE_EN;

    /**
     * abilities is cast to Serializable, so callers must pass a serializable list such as
     * ArrayList, or the cast throws ClassCastException.
     */
    public static LevelReportDetailFragment getInstance(LevelReportEntity levelReportEntity,
                                                        List<NewProgressResponse.AbilityEntity> abilities,
                                                        ArrayList<NewProgressResponse.AssessmentSkillEntity> assessmentSkillEntities,
                                                        String bookName,
                                                        String courseTypeLevelCode,
                                                        String productCode) {
        LevelReportDetailFragment levelReportDetailFragment = new LevelReportDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_KEY, levelReportEntity);
        bundle.putSerializable(ABILITIES, (Serializable) abilities);
        bundle.putSerializable(DESCRIPTION_KEY, assessmentSkillEntities);
        // These Strings go in via putSerializable but are read back with getString, which works
        // because the stored values are Strings.
        bundle.putSerializable(BOOK_NAME, bookName);
        bundle.putSerializable(COURSE_TYPE_LEVEL_CODE, courseTypeLevelCode);
        bundle.putString(PRODUCT_CODE, productCode);
        levelReportDetailFragment.setArguments(bundle);

        return levelReportDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level_report_detail, container, false);
        lrHeadView = (LevelReportHeadView) view.findViewById(R.id.lr_head_view);
        ssv3ReportCardView = (SSv3ReportCardView) view.findViewById(R.id.ssv3_report_card_view);
        ssv3HomeworkView = (SSv3HomeworkView) view.findViewById(R.id.ssv3_homework_view);
        reportCardView = (ReportCardView) view.findViewById(R.id.report_card_view);
        teacherSuggestionView = (TeacherSuggestionView) view.findViewById(R.id.teacher_suggextion_view);
        planTableView = (PlanTableView) view.findViewById(R.id.ptv);
        rlPlanLayout = (RelativeLayout) view.findViewById(R.id.rl_plan_layout);
        assessmentLayout = (LinearLayout) view.findViewById(R.id.assessment_layout);
        teacherFeedbackView = (TeacherFeedbackView) view.findViewById(R.id.teacher_feedback_view);
        overallDevelopmentView = (OverallDevelopmentView) view.findViewById(R.id.overall_development_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        assessmentViewPager = (AutoHeightViewPager) view.findViewById(R.id.assessment_view_pager);
        // Requires arguments from getInstance, because getArguments() is dereferenced here. A null
        // entity leaves every section unbound.
        levelReportEntity = (LevelReportEntity) getArguments().getSerializable(DATA_KEY);
        ssv3AssessmentSkills = (List<NewProgressResponse.AssessmentSkillEntity>) getArguments().getSerializable(DESCRIPTION_KEY);
        abilities = (List<NewProgressResponse.AbilityEntity>) getArguments().getSerializable(ABILITIES);
        bookName = getArguments().getString(BOOK_NAME);
        courseTypeLevelCode = getArguments().getString(COURSE_TYPE_LEVEL_CODE);
        productCode = getArguments().getString(PRODUCT_CODE);
        if (levelReportEntity != null) {
            bindData(view, levelReportEntity);
        }
        return view;
    }

    private void bindData(View view, final LevelReportEntity levelReportEntity) {
        final Storage storage = new Storage(getContext());
        lrHeadView.setUserEfName(storage.getEFName());
        lrHeadView.setUserRealName(storage.getProfileName());
        lrHeadView.setLessonName(bookName, productCode);
        lrHeadView.setChildAvatar(storage.getPhotoUrl());
        // Slots 0, 1 and 2 hold the main teacher, co-teacher and progress advisor names in that
        // order.
        lrHeadView.updateStaffName(0,levelReportEntity.getMainTeacher().getName());
        lrHeadView.updateStaffName(1,levelReportEntity.getCoTeacher().getName());
        lrHeadView.updateStaffName(2,levelReportEntity.getProgressAdvisor().getName());

        // The match ignores case, so "ssv3_a" becomes "SSV3_A" and takes the SSV3 branch, which
        // hides the classic card. The else branch does not change visibility, so the layout
        // defaults apply.
        if (courseTypeLevelCode.toUpperCase().contains("SSV3")) {
            ssv3ReportCardView.setVisibility(View.VISIBLE);
            ssv3HomeworkView.setVisibility(View.VISIBLE);
            reportCardView.setVisibility(View.GONE);
            // Period label is two formatted dates joined by "-", built the same way in both
            // branches.
            ssv3ReportCardView.setReportTime(String.format("%s-%s"
                    , TimeUtil.timeTranslateFormat(levelReportEntity.getStartDate()), TimeUtil.timeTranslateFormat(levelReportEntity.getEndDate())));
            ssv3ReportCardView.setSkillData(levelReportEntity.getSkillResults(), courseTypeLevelCode);
            ssv3HomeworkView.setLearningData(levelReportEntity.getLearningResult(), levelReportEntity.getParticipation());
        } else {
            reportCardView.setReportTime(String.format("%s-%s"
                    , TimeUtil.timeTranslateFormat(levelReportEntity.getStartDate()), TimeUtil.timeTranslateFormat(levelReportEntity.getEndDate())));
            // The SSV3 branch passes courseTypeLevelCode to its views, while the classic branch
            // passes productCode.
            reportCardView.setSkillData(levelReportEntity.getSkillResults(), productCode);
            reportCardView.setLearningData(levelReportEntity.getLearningResult(), productCode, levelReportEntity.getParticipation());
        }

        final String feedback = levelReportEntity.getOverallSuggestion();
        // TranslateCommand takes a list, so the original feedback is wrapped as its only element.
        // onTranslated reads element 0 back.
        final ArrayList<String> English = new ArrayList<String>() {
            {
                add(feedback);
            }
        };

        teacherFeedbackView.setFeedback(feedback);
        teacherFeedbackView.setOnTranslateClickListener(new TeacherFeedbackView.OnTranslateClickListener() {
            @Override
            public void translateClick(View v) {
                // Once a translation exists, each click flips between the original and cached
                // texts and updates the button label and languageType to match.
                if (isTranslated) {
                    if (languageType.equals(LANGUAGE_TYPE_EN)) {
                        teacherFeedbackView.setFeedback(feedbackTranslate);
                        teacherFeedbackView.setTranslateBtnTxt(getString(R.string.translation_revert_to_original));
                        languageType = LANGUAGE_TYPE_OTHER;
                    } else {
                        teacherFeedbackView.setFeedback(feedback);
                        teacherFeedbackView.setTranslateBtnTxt(getString(R.string.translation_translate));
                        languageType = LANGUAGE_TYPE_EN;
                    }
                } else {
                    showProgressBar(true);
                    // Asks for the feedback in the device's default language code. The spinner
                    // stays on until TranslateCallback succeeds or fails.
                    TranslateCommand.start(getActivity(), English, "", Locale.getDefault().getLanguage(), new TranslateCallback(LevelReportDetailFragment.this));
                }
            }

        });

        // The suggestion and development sections are only ever made visible here. When their data
        // is absent, their layout visibility is kept.
        if (levelReportEntity.isShowSuggestions()){
            teacherSuggestionView.setVisibility(View.VISIBLE);
            teacherSuggestionView.setSuggestion(levelReportEntity.getSuggestions());
        }

        if (levelReportEntity.getOverallDevelopment() != null){
            overallDevelopmentView.setVisibility(View.VISIBLE);
            overallDevelopmentView.setData(levelReportEntity.getOverallDevelopment(), abilities);
        }

        planTableView.setPlanList(levelReportEntity.getStudyPlanCourses());

        List<LevelReportEntity.ProgressTestSkillResultBean> resultBeans =
                levelReportEntity.getProgressTestSkillResults();
        // A null or empty result list leaves the assessment block and its pager untouched.
        if (resultBeans != null && !resultBeans.isEmpty()) {
            assessmentLayout.setVisibility(View.VISIBLE);
            AssessmentPagerAdapter pagerAdapter = new AssessmentPagerAdapter();
            pagerAdapter.setData(createPageList(resultBeans));
            assessmentViewPager.setAdapter(pagerAdapter);
        }
    }
    /**
     * Also drives the local spinner. INVISIBLE hides it while keeping its layout space.
     */
    @Override
    protected void showProgressBar(boolean show) {
        super.showProgressBar(show);

        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    private List<View> createPageList(List<LevelReportEntity.ProgressTestSkillResultBean> resultBeans) {
        List<View> viewList = new ArrayList<>();
        for (LevelReportEntity.ProgressTestSkillResultBean resultBean : resultBeans) {
            AssessmentView assessmentView = new AssessmentView(getContext());
            assessmentView.setAssessmentDescription(ssv3AssessmentSkills);
            assessmentView.setSkillData(resultBean.getSkillResults(), courseTypeLevelCode);
            assessmentView.setAssessmentTitle(String.valueOf(resultBean.getProgressTestNumber()));
            viewList.add(assessmentView);
        }
        return viewList;
    }

    /**
     * Inner class, so onTranslated writes the fragment's translation fields directly, while
     * onSuccess and onFailure use the fragment they are given.
     */
    public class TranslateCallback extends TranslateCommand.TranslateCommandCallback<LevelReportDetailFragment> {

        protected TranslateCallback(LevelReportDetailFragment fragment) {
            super(fragment);
        }

        @Override
        protected void onSuccess(LevelReportDetailFragment fragment) {
            fragment.showProgressBar(false);
        }

        @Override
        protected void onFailure(LevelReportDetailFragment fragment, BaseCommand.RequestError requestError) {
            fragment.showProgressBar(false);
            // Server-side errors get a translation-specific message. Other errors use the generic
            // showError.
            if (requestError.equals(BaseCommand.RequestError.SERVER_SIDE_ERROR)) {
                fragment.showError(R.string.translation_failed);
            } else {
                fragment.showError(requestError);
            }
        }

        @Override
        public void onTranslated(ArrayList<String> feedback) {
            // Only a non-empty first element is accepted. Otherwise isTranslated stays false and
            // the next click retries the request.
            if (feedback != null && feedback.size() > 0 && !TextUtils.isEmpty(feedback.get(0))) {
                feedbackTranslate = feedback.get(0);
                teacherFeedbackView.setFeedback(feedbackTranslate);
                teacherFeedbackView.setTranslateBtnTxt(getString(R.string.translation_revert_to_original));
                isTranslated = true;
                languageType = LANGUAGE_TYPE_OTHER;
            }
        }
    }
}
