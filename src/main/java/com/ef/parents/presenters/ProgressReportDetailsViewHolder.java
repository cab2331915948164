/*
 * Holds the widgets of a progress report details screen, looks each one up once from a root view,
 * and gives a caller setters to fill text, show or hide sections and replace child rows. Each
 * report section has an item view that the show methods switch between VISIBLE and GONE. The list
 * sections (assessment, unit comments, language development, learning outcomes) use a
 * clean-then-add order: without the clean call, rows from an earlier fill stay in place and new
 * ones are appended after them. Comment and action plan text is drawn as HTML through
 * DisplayHelper, and the getters return whatever text those views display at that moment.
 */
package com.ef.parents.presenters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.domain.staff.StaffController;
import com.ef.parents.ui.views.ProgressPercentView;
import com.ef.parents.ui.views.ProgressStarView;
import com.ef.parents.utils.DisplayHelper;

/**
 * Stores widget references only; it keeps no report data of its own, so each value shown comes
 * from the last setter call.
 */
public class ProgressReportDetailsViewHolder {

    /**
     * Root of the whole report; showProgressReport and showProgressContainerLayout both toggle it.
     */
    protected View progressContainerLayout;

    /**
     * Section root views; hiding one with GONE also removes the space it takes in the layout.
     */
    protected View progressLearningOutcomesItem;
    protected View progressOnlineActivitiesItem;
    protected View progressOnlineGamesItem;
    protected View progressAssessmentItem;
    protected View progressUnitCommentsItem;
    protected View progressLanguageDevelopmentItem;
    protected View progressSpecialCourseItem;

    //header
    protected ProgressPercentView progressPercentView;
    protected ProgressStarView progressStarView;
    protected TextView progressTitle;
    protected TextView progressName;
    protected TextView progressAttended;
    protected TextView progressUpdatedDate;

    //assessment
    protected LinearLayout assessmentContent;
    protected TextView assessmentTitle;

    //unitComments
    protected TextView unitCommentsTitle;
    protected LinearLayout unitCommentsContent;

    //languageDevelopment
    protected TextView langDevTitle;
    protected LinearLayout langDevContent;

    //learningOutcomes
    protected LinearLayout learningOutcomesContent;

    //Comments
    protected ImageView teacherPhoto;
    protected TextView teacherName;
    protected TextView translateBtn;
    protected TextView translateLogo;

    /**
     * Wrapper around perfAndBehavContent; showComments hides it when the comment text is empty.
     */
    protected LinearLayout perfAndBehavLayout;
    protected TextView perfAndBehavContent;

    /**
     * Wrapper around actionPlanContent; showActionPlan hides it when the plan text is empty.
     */
    protected LinearLayout actionPlanLayout;
    protected TextView actionPlanContent;

    //onlineActivities
    protected LinearLayout onlineActivitiesContent;
    protected TextView onlineActivitiesTitle;

    //onlineGames
    protected LinearLayout onlineGameContent;
    protected TextView onlineGameTitle;

    //special interest course
    protected TextView specialCourseTitle;
    protected View progressSection;
    protected TextView progressView;
    protected TextView courseContent;

    protected ProgressBar progress;

    /**
     * Every field is set here by findViewById on the given root. If an id is missing from the
     * layout, the field is null and the first setter that uses it throws NullPointerException. If
     * the id belongs to a different widget type, the cast throws ClassCastException here.
     */
    public ProgressReportDetailsViewHolder(final View view) {
        progressContainerLayout = view.findViewById(R.id.progress_container_layout);
        progressLearningOutcomesItem = view.findViewById(R.id.progress_learning_outcomes_item);
        progressOnlineActivitiesItem = view.findViewById(R.id.progress_online_activities_item);
        progressOnlineGamesItem = view.findViewById(R.id.progress_online_games_item);
        // The assessment section root uses the test results item id.
        progressAssessmentItem = view.findViewById(R.id.progress_test_results_item);
        progressUnitCommentsItem = view.findViewById(R.id.progress_unit_comments_item);
        progressLanguageDevelopmentItem = view.findViewById(R.id.progress_language_development_item);
        progressSpecialCourseItem = view.findViewById(R.id.progress_special_course);

        progressPercentView = (ProgressPercentView) view.findViewById(R.id.progress_view);
        progressStarView = (ProgressStarView) view.findViewById(R.id.progress_star_view);
        progressTitle = (TextView) view.findViewById(R.id.progress_sub_cat_title);
        progressName = (TextView) view.findViewById(R.id.progress_name);
        progressAttended = (TextView) view.findViewById(R.id.progress_attended_or_date);
        progressUpdatedDate = (TextView) view.findViewById(R.id.progress_updated_date);

        //assessment
        assessmentContent = (LinearLayout) view.findViewById(R.id.pr_content);
        assessmentTitle = (TextView) view.findViewById(R.id.pr_title);

        //unit comments
        unitCommentsTitle = (TextView) view.findViewById(R.id.uc_title);
        unitCommentsContent = (LinearLayout) view.findViewById(R.id.uc_content);


        //language development
        langDevTitle = (TextView) view.findViewById(R.id.ld_title);
        langDevContent = (LinearLayout) view.findViewById(R.id.ld_content);

        //learning outcomes
        learningOutcomesContent = (LinearLayout) view.findViewById(R.id.lo_content);

        //comments
        teacherPhoto = (ImageView) view.findViewById(R.id.teacher_photo);
        teacherName = (TextView) view.findViewById(R.id.teacher_name);
        translateBtn = (TextView) view.findViewById(R.id.translate_btn);
        translateLogo = (TextView) view.findViewById(R.id.translate_logo);

        perfAndBehavLayout = (LinearLayout) view.findViewById(R.id.perf_and_behav_layout);
        perfAndBehavContent = (TextView) view.findViewById(R.id.perf_and_behav_content);

        actionPlanLayout = (LinearLayout) view.findViewById(R.id.action_plan_layout);
        actionPlanContent = (TextView) view.findViewById(R.id.action_plan_content);

        //online activities
        onlineActivitiesContent = (LinearLayout) view.findViewById(R.id.oa_content);
        onlineActivitiesTitle = (TextView) view.findViewById(R.id.oa_title);

        //online game
        onlineGameContent = (LinearLayout) view.findViewById(R.id.og_content);
        onlineGameTitle = (TextView) view.findViewById(R.id.og_title);

        //special interest course
        specialCourseTitle = (TextView) view.findViewById(R.id.special_interest_course_title);
        progressSection = view.findViewById(R.id.progress_report_special_course_root);
        progressView = (TextView) view.findViewById(R.id.special_interest_course_progress_view);
        courseContent = (TextView) view.findViewById(R.id.special_interest_course_content);

        progress = (ProgressBar) view.findViewById(R.id.progress);
    }

    public View getOnlineActivity() {
        return progressOnlineActivitiesItem;
    }

    public View getOnlineGame() {
        return progressOnlineGamesItem;
    }

    public LinearLayout getOnlineGameContent() {
        return onlineGameContent;
    }


    /**
     * Has the same effect as showProgressContainerLayout.
     */
    public void showProgressReport(boolean show) {
        progressContainerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void openStaffInfoListener(final View.OnClickListener listener) {
        teacherPhoto.setOnClickListener(listener);
    }

    public void translateListener(final View.OnClickListener listener) {
        translateBtn.setOnClickListener(listener);
    }

    public void showLearningOutcomes(boolean show) {
        progressLearningOutcomesItem.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showLanguageDevelopmentItem(boolean show) {
        progressLanguageDevelopmentItem.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Toggles the same view as showUnitComments.
     */
    public void showProgressUnitComments(boolean show) {
        progressUnitCommentsItem.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showSpecialCourse(boolean show) {
        progressSpecialCourseItem.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Exactly one of the two header views is visible: true shows the star view and false shows the
     * percent view. Both views get the value either way. For example, show=true with 80 shows the
     * star at 80 while the hidden percent view also holds 80.
     */
    public void showAsSmallStar(boolean show, int resultInPercentage) {
        progressStarView.setVisibility(show ? View.VISIBLE : View.GONE);
        progressPercentView.setVisibility(show ? View.GONE : View.VISIBLE);
        progressStarView.setResultInPercentage(resultInPercentage);
        progressPercentView.setProgress(resultInPercentage);
    }

    public void showCourseTitle(final String title) {
        progressTitle.setText(title);
    }

    public void showTeacherName(final String teacherTitleName) {
        progressName.setText(teacherTitleName);
    }

    public void showAttendance(final String attended) {
        progressAttended.setText(attended);
    }

    /**
     * Makes the date view visible each time it is called; no method here hides it again.
     */
    public void showDate(final String date) {
        progressUpdatedDate.setVisibility(View.VISIBLE);
        progressUpdatedDate.setText(date);
    }

    /**
     * Photo loading into teacherPhoto is left to the StaffController; the name is set directly.
     */
    public void showStaff(final StaffController staffController, final String photo, final String name) {
        staffController.drawStaff(photo, teacherPhoto);
        teacherName.setText(name);
    }

    /**
     * The text is set first, then the wrapper is hidden when the input is null or empty, since
     * TextUtils.isEmpty is true for both. For example, "" leaves perfAndBehavLayout GONE, and
     * "Good" makes it VISIBLE.
     */
    public void showComments(final String comments) {
        DisplayHelper.setHtmlText(perfAndBehavContent, comments);
        perfAndBehavLayout.setVisibility(TextUtils.isEmpty(comments) ? View.GONE : View.VISIBLE);
    }

    public void showActionPlan(final String actionPlan) {
        DisplayHelper.setHtmlText(actionPlanContent, actionPlan);
        actionPlanLayout.setVisibility(TextUtils.isEmpty(actionPlan) ? View.GONE : View.VISIBLE);
    }

    /**
     * A disabled button does not fire the listener set in translateListener.
     */
    public void enableTranslation(boolean enable) {
        translateBtn.setEnabled(enable);
    }

    public void showActivityTitle(final String title) {
        onlineActivitiesTitle.setText(title);
    }

    /**
     * The String overload sets the section title; the boolean overload below toggles the section.
     */
    public void showAssessment(final String title) {
        assessmentTitle.setText(title);
    }

    /**
     * Call before addAssessment when refilling, so that old rows are not kept.
     */
    public void cleanAssessment() {
        assessmentContent.removeAllViews();
    }

    public void showAssessment(boolean show) {
        progressAssessmentItem.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void addAssessment(final View view) {
        assessmentContent.addView(view);
    }

    /**
     * setText(int) looks up the string resource with this id, so the argument must be a string
     * resource id, not a number to display.
     */
    public void showUnitCommentsTitle(int unitCommentsResId) {
        unitCommentsTitle.setText(unitCommentsResId);
    }

    public void showUnitComments(boolean show) {
        progressUnitCommentsItem.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Must run before a new series of addUnitComment calls.
     */
    public void cleanUnitComments() {
        unitCommentsContent.removeAllViews();
    }

    public void addUnitComment(final View view) {
        unitCommentsContent.addView(view);
    }

    /**
     * Must run before a new series of addLanguageDevelopment calls.
     */
    public void cleanLanguageDevelopment() {
        langDevContent.removeAllViews();
    }


    public void showLanguageDevelopmentTitle(int titleResId) {
        langDevTitle.setText(titleResId);
    }

    public void showLanguageDevelopment(boolean show) {
        progressLanguageDevelopmentItem.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void addLanguageDevelopment(final View view) {
        langDevContent.addView(view);
    }

    /**
     * Must run before a new series of addLearningOutcome calls.
     */
    public void cleanLearningOutcomes() {
        learningOutcomesContent.removeAllViews();
    }

    public void addLearningOutcome(final View view) {
        learningOutcomesContent.addView(view);
    }

    /**
     * Returns the text shown by actionPlanContent, as set by the last showActionPlan or
     * showActionPlanContent call.
     */
    public String getActionPlan(){
        return actionPlanContent.getText().toString();
    }

    /**
     * Returns the text currently shown by perfAndBehavContent.
     */
    public String getPerformanceAndBahaviour(){
        return perfAndBehavContent.getText().toString();
    }

    /**
     * Unlike showComments, this hides only the content TextView when the text is empty and leaves
     * the wrapper layout as it was.
     */
    public void showPerformanceAndBehaviour(final String perfAndBeh) {
        DisplayHelper.setHtmlText(perfAndBehavContent, perfAndBeh);
        perfAndBehavContent.setVisibility(TextUtils.isEmpty(perfAndBeh) ? View.GONE : View.VISIBLE);
    }

    /**
     * Toggles the TextView rather than actionPlanLayout. It sets visibility before the text, but
     * both are computed from the same argument, so the order does not change the result.
     */
    public void showActionPlanContent(final String actionPlan) {
        actionPlanContent.setVisibility(TextUtils.isEmpty(actionPlan) ? View.GONE : View.VISIBLE);
        DisplayHelper.setHtmlText(actionPlanContent, actionPlan);
    }

    public void showProgressBar(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * true shows the translation logo and labels the button to revert to the original; false hides
     * the logo and labels the button to translate.
     */
    public void showTranslationView(boolean translated) {
        translateLogo.setVisibility(translated ? View.VISIBLE : View.GONE);
        translateBtn.setText(translated ? R.string.translation_revert_to_original : R.string.translation_translate);
    }

    public void showProgressContainerLayout(boolean show) {
        progressContainerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
