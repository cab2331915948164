/*
 * Connects a progress report with the screen showing it, which implements Callbacks. updateModel
 * stores the report, works out its course type and posts the section visibility calls. The prepare
 * methods build views from assessments, unit comments, language goals and learning outcomes, and
 * hand each view to the callbacks one at a time. The callbacks are held weakly, and each method
 * that reaches them first returns early when the reference has been cleared.
 */
package com.ef.parents.domain.report;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ef.parents.R;
import com.ef.parents.coursetype.CourseTypeWrapper;
import com.ef.parents.models.LanguageDevelopment;
import com.ef.parents.models.ProgressReport;
import com.ef.parents.models.UnitComment;
import com.ef.parents.ui.views.LearningOutcomeView;
import com.ef.parents.ui.views.ProgressAssessmentPercentageView;
import com.ef.parents.ui.views.ProgressStarLayout;
import com.ef.parents.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.List;

public class ReportDetailsController {
    private CourseTypeWrapper courseTypeWrapper;
    private ProgressReport progressReport;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the controller, and that thread must have one.
     */
    private Handler handler;
    /**
     * Weak, so the controller does not by itself keep the screen alive.
     */
    private WeakReference<Callbacks> callbacksWeakRef;

    public ReportDetailsController(Callbacks callbacks) {
        handler = new Handler();
        callbacksWeakRef = new WeakReference<>(callbacks);
    }


    /**
     * Does nothing when there is no report, no display flags, or no callbacks left.
     */
    private void showSections() {
        if (progressReport == null ||
                progressReport.displayFlags == null || callbacksWeakRef.get() == null) {
            return;
        }

        // Taking a strong reference before posting keeps the listener reachable until the runnable
        // runs.
        final Callbacks listener = callbacksWeakRef.get();
        // The section calls run later on the handler's thread, in this fixed order, rather than
        // inside updateModel.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.showLearningOutcomes(progressReport.displayFlags.showLearningOutcomes);
                listener.showLanguageDevelopment(progressReport.displayFlags.showDevelopmentGoals);
                listener.showProgressUnitComments(progressReport.displayFlags.showUnitComments);
                listener.showProgressSpecialCourse(progressReport.displayFlags.showSpecialCourse);
                listener.showSpecialCourse(progressReport);
                listener.showActivities(progressReport);
                listener.showGames(progressReport);
            }
        });

    }

    /**
     * Fills attended_count with the attended classes first and then the total classes.
     */
    public String getAttendedText(Resources resources) {
        return String.format(resources.getString(R.string.attended_count),
                progressReport.attendedClasses, progressReport.totalClasses);
    }

    /**
     * Formats reportDate as a medium date and inserts it into updated_date.
     */
    public String getUdatedDate(Context context) {
        String date = Utils.getMediumDateFromMilliseconds(context, progressReport.reportDate);
        return String.format(context.getString(R.string.updated_date), date);
    }

    public CourseTypeWrapper getCourseTypeWrapper() {
        return courseTypeWrapper;
    }

    public void updateCourseType(String courseType) {
        this.courseTypeWrapper = new CourseTypeWrapper(courseType, true);
    }

    public ProgressReport getModel() {
        return progressReport;
    }

    /**
     * Must run before any getter that reads the report; a null report throws here, when its
     * courseType is read.
     */
    public void updateModel(ProgressReport progressReport) {
        this.progressReport = progressReport;

        // Prefers courseType and falls back to courseTypeCode when it is empty.
        String courseType = TextUtils.isEmpty(progressReport.courseType) ?
                progressReport.courseTypeCode : progressReport.courseType;
        updateCourseType(courseType);
        // Runs last, so the course type wrapper is already current when the posted calls run.
        showSections();
    }

    /**
     * Translation is offered only when the overall comments are non-empty.
     */
    public boolean enableTranslation() {
        return !TextUtils.isEmpty(progressReport.overallComments);
    }


    /**
     * Uses the wrapper passed in, not the one stored by updateCourseType.
     */
    public void prepareAssessmentViews(Context context, List<ProgressReport.Assessment> assessments,
                                       CourseTypeWrapper courseTypeWrapper) {
        if (assessments == null || callbacksWeakRef.get() == null) {
            return;
        }

        final Resources resources = context.getResources();
        for (ProgressReport.Assessment assessment : assessments) {
            View view;
            // SmallStar courses get star layouts; every other course type gets a percentage bar
            // with a fixed height and top margin taken from dimens.
            if (courseTypeWrapper.isSmallStar()) {
                ProgressStarLayout starLayout = new ProgressStarLayout(context);
                starLayout.setTitle(assessment.name);
                starLayout.setProgress(assessment.grade);

                view = starLayout;
            } else {
                ProgressAssessmentPercentageView percentageView = new ProgressAssessmentPercentageView(context);
                percentageView.setTitle(assessment.name);
                percentageView.setProgress(assessment.grade);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) resources.getDimension(R.dimen.progress_assessment_item_height));
                params.topMargin = (int) resources.getDimension(R.dimen.progress_assessment_item_margin);
                percentageView.setLayoutParams(params);

                view = percentageView;
            }

            // Views are added one by one in the order of the assessment list.
            callbacksWeakRef.get().addAssessmentView(view);
        }
    }

    public void prepareUnitComments(Context context, List<UnitComment> comments) {
        if (comments == null || callbacksWeakRef.get() == null) {
            return;
        }

        // Each unit comment becomes a star layout that shows the unit name and its grade as
        // progress.
        for (UnitComment comment : comments) {
            ProgressStarLayout starLayout = new ProgressStarLayout(context);
            starLayout.setTitle(comment.unitName);
            starLayout.setProgress(comment.unitGrade);

            callbacksWeakRef.get().addUnitCommentView(starLayout);
        }
    }

    public void prepareLanguageDevelopment(Context context, List<LanguageDevelopment> developments) {
        if (developments == null || callbacksWeakRef.get() == null) {
            return;
        }


        for (LanguageDevelopment model : developments) {
            ProgressStarLayout starLayout = new ProgressStarLayout(context);
            starLayout.setTitle(model.goalName);
            // Language goals use setGrade where the other star rows use setProgress.
            starLayout.setGrade(model.goalGrade);

            callbacksWeakRef.get().addLanguageDevelopment(starLayout);
        }
    }

    public void prepareLearningOutcomes(Context context, List<ProgressReport.LearningOutcome> outcomes) {
        if (outcomes == null || callbacksWeakRef.get() == null) {
            return;
        }

        for (int i = 0; i < outcomes.size(); i++) {
            final ProgressReport.LearningOutcome learningOutcome = outcomes.get(i);
            LearningOutcomeView learningOutcomeView = new LearningOutcomeView(context);
            learningOutcomeView.setContent(learningOutcome.name, learningOutcome.detail);
            // Only the first outcome starts expanded; with three outcomes the collapsed flags are
            // false, true and true.
            learningOutcomeView.setCollapsed(i != 0);
            callbacksWeakRef.get().addLearningOutcome(learningOutcomeView);
        }
    }


    /**
     * Implemented by the hosting screen: the show methods toggle whole sections or pass the report
     * on, and the add methods receive the built views one at a time.
     */
    public interface Callbacks {
        void showLearningOutcomes(boolean show);

        void addLearningOutcome(@NonNull View view);

        void showLanguageDevelopment(boolean show);

        void addLanguageDevelopment(@NonNull View view);

        void showProgressUnitComments(boolean show);

        void addUnitCommentView(@NonNull View view);

        void showProgressSpecialCourse(boolean show);

        void showSpecialCourse(@Nullable ProgressReport progressReport);

        void addAssessmentView(@NonNull View view);

        void showActivities(@Nullable ProgressReport progressReport);

        void showGames(@Nullable ProgressReport progressReport);
    }
}
