/*
 * Shows one student's progress report. The report arrives as a fragment argument, and its header
 * fields (grade, teacher, attendance, date, comments, action plan) are drawn at once. The
 * remaining sections (assessments, learning outcomes, language development, unit comments,
 * activities, games and special course) are filled from local content-provider tables through
 * loaders keyed by the ids below. When the update flag is set, a ProgressDetailsCommand fetches
 * fresh data first, and its success callback starts the assessment loader, whose result reveals
 * the content and hides the progress bar. ReportDetailsController holds the model and course type
 * and calls back into the show and add methods here. TranslationController keeps the original and
 * translated texts, which are saved and restored with instance state, and the options menu exports
 * the report as a PDF for an external viewer.
 */
package com.ef.parents.ui.fragments.report.detailed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.FileProvider;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ef.parents.App;
import com.ef.parents.Logger;
import com.ef.parents.R;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.ProgressDetailsCommand;
import com.ef.parents.commands.rest.ProgressPdfCommand;
import com.ef.parents.commands.rest.TranslateCommand;
import com.ef.parents.models.functions.LanguageDevelopmentListFunction;
import com.ef.parents.convertors.functions.ProgressDetailsFunction;
import com.ef.parents.convertors.functions.UnitCommentListFunction;
import com.ef.parents.convertors.mappers.AssessmentMapper;
import com.ef.parents.database.DbProvider;
import com.ef.parents.database.Storage;
import com.ef.parents.domain.report.ReportDetailsController;
import com.ef.parents.domain.report.TranslationController;
import com.ef.parents.domain.staff.StaffController;
import com.ef.parents.models.LanguageDevelopment;
import com.ef.parents.models.ProgressReport;
import com.ef.parents.models.UnitComment;
import com.ef.parents.presenters.ProgressReportDetailsViewHolder;
import com.ef.parents.ui.fragments.BaseFragment;
import com.ef.parents.ui.fragments.StaffListFragment;
import com.ef.parents.ui.fragments.report.detailed.activities.ActivitiesFactory;
import com.ef.parents.ui.fragments.report.detailed.activities.ActivitiesSection;
import com.ef.parents.utils.Analytics;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;
import com.getbase.android.db.loaders.CursorLoaderBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fragment used for Displaying Progress report details
 */
public class ProgressDetailsFragment extends BaseFragment implements ReportDetailsController.Callbacks,
        TranslationController.TranslationCallbacks {

    /**
     * Tag built from the fully qualified class name, so it is unique to this fragment class.
     */
    public static final String FTAG = ProgressDetailsFragment.class.getName();

    /**
     * The first three keys are fragment arguments written by newInstance; EXTRA_UPDATE_FLAG is
     * read there too.
     */
    private static final String EXTRA_PROGRESS_REPORT = "EXTRA_PROGRESS_REPORT";
    private static final String EXTRA_COURSE_TYPE = "EXTRA_COURSE_TYPE";
    /**
     * The origin, translate and translate-flag keys are used only for instance state, written in
     * onSaveInstanceState and read in onActivityCreated.
     */
    private static final String EXTRA_ORIGIN_PERF_AND_BEHAV = "EXTRA_ORIGIN_PERF_AND_BEHAV";
    private static final String EXTRA_ORIGIN_PLAN = "EXTRA_ORIGIN_PLAN";
    private static final String EXTRA_TRANSLATE_PERF_AND_BEHAV = "EXTRA_TRANSLATE_PERF_AND_BEHAV";
    private static final String EXTRA_TRANSLATE_PLAN = "EXTRA_TRANSLATE_PLAN";
    private static final String EXTRA_UPDATE_FLAG = "EXTRA_UPDATE_FLAG";
    private static final String EXTRA_TRANSLATE_FLAG = "EXTRA_TRANSLATE_FLAG";

    /**
     * Loader ids. Each LoaderCallbacks object below switches on these, and onDestroy destroys all
     * five, so a new section loader needs an id here and a matching destroyLoader call.
     */
    private static final int PROGRESS_MAIN_ID = 0;
    private static final int ASSESSMENT_ID = 2;
    private static final int LEARNING_OUTCOMES_ID = 3;
    private static final int LANGUAGE_DEVELOPMENT_ID = 6;
    private static final int UNIT_COMMENTS_ID = 8;

    /**
     * Created in onCreateView, so every method that touches it must run after the view exists.
     */
    private ProgressReportDetailsViewHolder viewHolder;

    private ReportDetailsController reportDetailsController;
    private TranslationController translationController;

    /**
     * Read from Storage in onViewCreated and bound as the first selection argument of every loader
     * query and of ReportArguments.
     */
    private long studentId;
    private PicassoImageLoader imageLoader;
    private StaffController staffController;
    /**
     * Copied from EXTRA_UPDATE_FLAG. It decides whether the report is fetched from the server
     * before the cached sections are loaded.
     */
    private boolean toUpdate;

    /**
     * Builds the fragment with the report serialized into its arguments. The course type falls
     * back to courseTypeCode when courseType is null or empty, so a report with only a code still
     * carries a non-empty type when the code is set.
     */
    public static ProgressDetailsFragment newInstance(final ProgressReport progressReport, final boolean update) {

        final Bundle args = new Bundle();
        args.putSerializable(EXTRA_PROGRESS_REPORT, progressReport);

        String courseType = TextUtils.isEmpty(progressReport.courseType) ? progressReport.courseTypeCode :
                progressReport.courseType;

        args.putString(EXTRA_COURSE_TYPE, courseType);
        args.putBoolean(EXTRA_UPDATE_FLAG, update);

        final ProgressDetailsFragment reportFragment = new ProgressDetailsFragment();
        reportFragment.setArguments(args);

        return reportFragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu is never invoked and the PDF export action would
        // not appear.
        setHasOptionsMenu(true);
        View root = inflater.inflate(R.layout.fragment_progress_details, container, false);
        viewHolder = new ProgressReportDetailsViewHolder(root);
        // Both listeners are instance fields initialised at construction, so they are already
        // non-null when the holder receives them.
        viewHolder.openStaffInfoListener(openStaffInfoScreenListener);
        viewHolder.translateListener(translateClickListener);
        return root;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        // Order matters here: both controllers and the model must exist before any loader starts,
        // because every onCreateLoader reads reportDetailsController.getModel().reportId. The
        // report stays hidden behind the progress bar until data arrives.
        super.onViewCreated(view, savedInstanceState);

        trackView(R.string.view_progress_detail);

        final Bundle args = getArguments();

        translationController = new TranslationController(this);
        reportDetailsController = new ReportDetailsController(this);
        reportDetailsController.updateModel((ProgressReport) args.getSerializable(EXTRA_PROGRESS_REPORT));
        reportDetailsController.updateCourseType(args.getString(EXTRA_COURSE_TYPE));
        toUpdate = args.getBoolean(EXTRA_UPDATE_FLAG);

        imageLoader = new PicassoImageLoader(this.getContext());
        staffController = new StaffController(imageLoader);

        studentId = new Storage(getContext()).getUserId();
        viewHolder.showProgressReport(false);
        showProgressBar(true);
        // In the update path the assessment loader is not started here.
        // ProgressDetailsCallback.onSuccess starts it after the server data has been stored, and
        // only the speed tracker started here is ended by trackStats.
        if (toUpdate) {
            speedTracker.start();
            ProgressDetailsCommand.start(getActivity(), studentId, reportDetailsController.getModel().reportId,
                    new ProgressDetailsCallback(this));
            getLoaderManager().restartLoader(PROGRESS_MAIN_ID, Bundle.EMPTY, progressCallback);
        } else {
            // Without an update, the cached main row and assessments are loaded and the header is
            // drawn immediately from the argument model.
            getLoaderManager().restartLoader(PROGRESS_MAIN_ID, Bundle.EMPTY, progressCallback);
            getLoaderManager().restartLoader(ASSESSMENT_ID, Bundle.EMPTY, callbacks);
            showProgressItem();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Persists both the original and translated texts plus the flag, so a recreated fragment
        // can restore the translation state without another request.
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_TRANSLATE_PERF_AND_BEHAV, translationController.getTranslatedPerformanceAndBehaviourText());
        outState.putString(EXTRA_TRANSLATE_PLAN, translationController.getTranslatedActionPlanText());

        outState.putString(EXTRA_ORIGIN_PERF_AND_BEHAV, translationController.getOriginPerformanceAndBehaviourText());
        outState.putString(EXTRA_ORIGIN_PLAN, translationController.getOriginActionPlanText());

        outState.putBoolean(EXTRA_TRANSLATE_FLAG, translationController.isTranslated());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onViewCreated, so translationController already exists. The flag is restored
        // last, after the four texts it refers to.
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {

            translationController.setOriginPerformanceAndBehaviourText(
                    savedInstanceState.getString(EXTRA_ORIGIN_PERF_AND_BEHAV));
            translationController.setOriginActionPlanText(
                    savedInstanceState.getString(EXTRA_ORIGIN_PLAN));

            translationController.setTranslatedPerformanceAndBehaviourText(
                    savedInstanceState.getString(EXTRA_TRANSLATE_PERF_AND_BEHAV));
            translationController.setTranslatedActionPlanText(
                    savedInstanceState.getString(EXTRA_TRANSLATE_PLAN));

            translationController.setTranslation(savedInstanceState.getBoolean(EXTRA_TRANSLATE_FLAG));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_progress_details, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the PDF item is handled; any other item goes to the superclass. Returning true
        // marks the selection as consumed.
        if (item.getItemId() != R.id.action_pdf) {
            return super.onOptionsItemSelected(item);
        }
        Analytics.track(this.getContext(), R.string.category_class, R.string.action_progress_report_export);

        // The progress bar stays visible until ProgressPdfCallback hides it in either onSuccess or
        // onFailure.
        showProgressBar(true);
        ProgressPdfCommand.start(getActivity(), reportDetailsController.getModel().reportId,
                new ProgressPdfCallback(this));
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the image loader created in onViewCreated. The destroyLoader calls also cover
        // ids that were never started in this instance.
        imageLoader.shutdown();

        getLoaderManager().destroyLoader(PROGRESS_MAIN_ID);
        getLoaderManager().destroyLoader(ASSESSMENT_ID);
        getLoaderManager().destroyLoader(LEARNING_OUTCOMES_ID);
        getLoaderManager().destroyLoader(LANGUAGE_DEVELOPMENT_ID);
        getLoaderManager().destroyLoader(UNIT_COMMENTS_ID);
    }

    private View.OnClickListener openStaffInfoScreenListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Adds the staff list to the back stack, so Back returns to this report.
            getBaseActivity()
                    .replaceWithBackStack(StaffListFragment.newInstance(), StaffListFragment.FTAG, null);
        }
    };

    private View.OnClickListener translateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the texts currently on screen. The controller, constructed with this fragment
            // as its TranslationCallbacks, reacts through onStartTranslation, onTranslate or
            // onRevert.
            translationController.translate(viewHolder.getPerformanceAndBahaviour(), viewHolder.getActionPlan());
        }
    };

    @Override
    public void onStartTranslation() {
        // Keeps the on-screen texts as originals so a later revert can restore them. The request
        // sends the model's overallComments at index 0 and actionPlan at index 1, with an empty
        // source language and the device language as the target, for example "fr" under a French
        // locale.
        showProgressBar(true);
        Analytics.track(this.getContext(), R.string.category_progress_report, R.string.action_progress_report_translate);
        translationController.setOriginPerformanceAndBehaviourText(
                viewHolder.getPerformanceAndBahaviour());
        translationController.setOriginActionPlanText(
                viewHolder.getActionPlan());

        ArrayList<String> comments = new ArrayList<>(2);
        comments.add(reportDetailsController.getModel().overallComments);
        comments.add(reportDetailsController.getModel().actionPlan);

        TranslateCommand.start(getActivity(), comments, "", Locale.getDefault().getLanguage(),
                new TranslateCallback(ProgressDetailsFragment.this));
    }

    @Override
    public void onTranslate(String performanceAndBehaviour, String actionPlan) {
        // Toggles the translate control according to the controller's flag, then shows the texts
        // the controller passed in.
        viewHolder.showTranslationView(translationController.isTranslated());
        viewHolder.showPerformanceAndBehaviour(performanceAndBehaviour);
        viewHolder.showActionPlanContent(actionPlan);
    }

    @Override
    public void onRevert(String performanceAndBehaviour, String actionPlan) {
        // Same steps as onTranslate; here the controller supplies the original texts.
        viewHolder.showTranslationView(translationController.isTranslated());
        viewHolder.showPerformanceAndBehaviour(performanceAndBehaviour);
        viewHolder.showActionPlanContent(actionPlan);
    }

    @Override
    public void showLearningOutcomes(boolean visible) {
        // Called by ReportDetailsController. The isAdded check keeps getLoaderManager from being
        // used while detached. The loader result goes to the private list overload of the same
        // name.
        viewHolder.showLearningOutcomes(visible);

        if (visible && isAdded()) {
            getLoaderManager().restartLoader(LEARNING_OUTCOMES_ID, Bundle.EMPTY, callbacks);
        }
    }

    @Override
    public void showLanguageDevelopment(boolean visible) {
        // Same pattern as showLearningOutcomes: the loader is started only when the section is
        // visible and the fragment is attached.
        viewHolder.showLanguageDevelopmentItem(visible);

        if (visible && isAdded()) {
            getLoaderManager().restartLoader(LANGUAGE_DEVELOPMENT_ID, Bundle.EMPTY, languageDevelopmentCallback);
        }
    }

    @Override
    public void showProgressUnitComments(boolean visible) {
        // The unit comment loader runs only when the section is shown and the fragment is
        // attached; its result is drawn by showComments.
        viewHolder.showProgressUnitComments(visible);

        if (visible && isAdded()) {
            getLoaderManager().restartLoader(UNIT_COMMENTS_ID, Bundle.EMPTY, unitCommentCallback);
        }
    }

    @Override
    public void showSpecialCourse(@Nullable ProgressReport model) {
        // A null model skips the section. ReportArguments carries the student and report ids into
        // the section's cache loaders.
        if (model == null)
            return;


        ReportArguments args = new ReportArguments();
        args.prepareArgs(studentId, model.reportId);

        // SpecialCourseSection needs the root view, which is null before onCreateView and after
        // onDestroyView.
        if (getView() != null) {
            SpecialCourseSection specialCourseSection = new SpecialCourseSection(getView());
            specialCourseSection.updateFromCache(getLoaderManager(), args);
        }
    }

    @Override
    public void showActivities(@Nullable ProgressReport model) {
        // ActivitiesFactory chooses a section from the course type wrapper. If it finds none, or
        // the fragment is detached, canShowFragment is set; the unsupported-course message appears
        // only while attached.
        ReportArguments args = new ReportArguments();
        args.prepareArgs(studentId, model.reportId);

        ActivitiesSection section = ActivitiesFactory.lookFor(reportDetailsController.getCourseTypeWrapper(),
                viewHolder.getOnlineActivity());

        ActivitiesFactory.lookFor(reportDetailsController.getCourseTypeWrapper(),
                viewHolder.getOnlineActivity());

        if (section != null && isAdded()) {
            section.updateFromCache(getLoaderManager(), args);
        } else {
            canShowFragment = true;
            if (isAdded()) {
                showMessage(getString(R.string.dialog_msg_unsupported_course_type));
            }
        }
    }

    @Override
    public void showGames(@Nullable ProgressReport model) {
        ReportArguments args = new ReportArguments();
        args.prepareArgs(studentId, model.reportId);

        // The section is built from the holder's online game views and reads from the cache only
        // while the fragment is attached.
        GamesSection gamesSection = new GamesSection(viewHolder.getOnlineGame(),
                viewHolder.getOnlineGameContent(), viewHolder.getOnlineGame());

        if (isAdded()) {
            gamesSection.updateFromCache(getLoaderManager(), args);
        }
    }

    @Override
    public void showProgressSpecialCourse(boolean visible) {
        // Visibility only; the special course content itself is loaded by showSpecialCourse.
        viewHolder.showSpecialCourse(visible);
    }

    @Override
    public void addAssessmentView(View view) {
        // The add methods receive views built by the controller in its prepare methods and append
        // them to the holder's containers.
        viewHolder.addAssessment(view);
    }

    @Override
    public void addUnitCommentView(View view) {
        viewHolder.addUnitComment(view);
    }

    @Override
    public void addLanguageDevelopment(View view) {
        viewHolder.addLanguageDevelopment(view);
    }

    @Override
    public void addLearningOutcome(View view) {
        viewHolder.addLearningOutcome(view);
    }

    /**
     * Reads this report's unit comments for the current student. UnitCommentListFunction turns the
     * cursor into a list before onLoadFinished, which redraws the section through showComments.
     */
    private final LoaderManager.LoaderCallbacks<List<UnitComment>> unitCommentCallback = new LoaderManager.LoaderCallbacks<List<UnitComment>>() {
        @Override
        public Loader<List<UnitComment>> onCreateLoader(final int id, final Bundle bundle) {
            return CursorLoaderBuilder.forUri(DbProvider.contentUri("unit_comment_table"))
                    .where("student_id=? AND progress_report_id=?", studentId,
                            reportDetailsController.getModel().reportId)
                    .transform(new UnitCommentListFunction())
                    .build(getActivity());
        }

        @Override
        public void onLoadFinished(final Loader<List<UnitComment>> loader, final List<UnitComment> comments) {
            showComments(comments);
        }

        @Override
        public void onLoaderReset(final Loader<List<UnitComment>> loader) {

        }
    };

    /**
     * Reads the single row for this report. Each delivered result replaces the controller's model
     * and redraws the header, so server data stored during an update becomes visible once it is
     * delivered.
     */
    private final LoaderManager.LoaderCallbacks<ProgressReport> progressCallback = new LoaderManager.LoaderCallbacks<ProgressReport>() {
        @Override
        public Loader<ProgressReport> onCreateLoader(final int id, final Bundle bundle) {
            return CursorLoaderBuilder.forUri(DbProvider.contentUri("progress_table"))
                    .where("student_id=? AND report_id=?", studentId,
                            reportDetailsController.getModel().reportId)
                    .transform(new ProgressDetailsFunction())
                    .build(getActivity());
        }

        @Override
        public void onLoadFinished(final Loader<ProgressReport> loader, final ProgressReport progressReports) {
            reportDetailsController.updateModel(progressReports);
            showProgressItem();
        }

        @Override
        public void onLoaderReset(final Loader<ProgressReport> loader) {

        }
    };

    private final LoaderManager.LoaderCallbacks<List<LanguageDevelopment>> languageDevelopmentCallback = new LoaderManager.LoaderCallbacks<List<LanguageDevelopment>>() {
        @Override
        public Loader<List<LanguageDevelopment>> onCreateLoader(final int id, final Bundle bundle) {
            // Only LANGUAGE_DEVELOPMENT_ID is supported; any other id is a programming error and
            // throws.
            switch (id) {
                case LANGUAGE_DEVELOPMENT_ID:
                    return CursorLoaderBuilder.forUri(DbProvider.contentUri("language_development_table"))
                            .where("student_id=? AND progress_report_id=?", studentId,
                                    reportDetailsController.getModel().reportId)
                            .transform(new LanguageDevelopmentListFunction())
                            .build(getActivity());
                default:
                    throw new IllegalArgumentException("Unsupported loader id: " + Integer.toHexString(id));
            }
        }

        @Override
        public void onLoadFinished(final Loader<List<LanguageDevelopment>> loader, final List<LanguageDevelopment> languageDevelopments) {
            switch (loader.getId()) {
                case LANGUAGE_DEVELOPMENT_ID:
                    // Logs the delivered list's size before the section is rebuilt from it.
                    Log.d("REPORT", "Lang development: " + languageDevelopments.size());
                    showLanguageDevelopment(languageDevelopments);
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported loader id: " + Integer.toHexString(loader.getId()));
            }
        }

        @Override
        public void onLoaderReset(final Loader<List<LanguageDevelopment>> loader) {

        }
    };

    /**
     * Raw Cursor loaders for learning outcomes and assessments. The selection arguments are the
     * student and report ids converted to strings, in that order.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> callbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(final int id, final Bundle bundle) {
            switch (id) {
                case LEARNING_OUTCOMES_ID:
                    return new CursorLoader(getActivity(),
                            DbProvider.contentUri("learning_outcome_table"),
                            null,
                            "student_id=? AND progress_report_id=?",
                            new String[]{String.valueOf(studentId),
                                    String.valueOf(reportDetailsController.getModel().reportId)}, null);

                case ASSESSMENT_ID:
                    return new CursorLoader(getActivity(),
                            DbProvider.contentUri("assessment_table"),
                            null,
                            "student_id=? AND progress_report_id=?",
                            new String[]{String.valueOf(studentId),
                                    String.valueOf(reportDetailsController.getModel().reportId)},
                            null);
                default:
                    throw new IllegalArgumentException("Unsupported loader id: " + Integer.toHexString(id));
            }
        }

        @Override
        public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
            switch (loader.getId()) {
                case ASSESSMENT_ID: {
                    // With App.REFACTORING_MODE the mapper converts the cursor and showAssessment
                    // always runs. Otherwise an empty cursor skips showAssessment and leaves the
                    // assessment section as it was.
                    if (App.REFACTORING_MODE) {
                        final List<ProgressReport.Assessment> assessments = new AssessmentMapper().createListFromCursor(cursor, null);
                        showAssessment(assessments);
                    } else {
                        if (cursor.moveToFirst()) {
                            final List<ProgressReport.Assessment> assessments = new ArrayList<>(cursor.getCount());
                            do {
                                assessments.add(new ProgressReport.Assessment(cursor));
                            } while (cursor.moveToNext());
                            showAssessment(assessments);
                        }
                    }

                    // Posted to the main looper with a 10 ms delay instead of running inline, so
                    // it runs after this callback returns. It fires whether or not any rows were
                    // found, and it is the step that ends the initial loading state.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.showProgressContainerLayout(true);
                            showProgressBar(false);
                        }
                    }, 10);
                    break;
                }
                case LEARNING_OUTCOMES_ID: {
                    // An empty cursor leaves the learning outcome section unchanged.
                    if (cursor.moveToFirst()) {
                        final List<ProgressReport.LearningOutcome> learningOutcomes = new ArrayList<>(cursor.getCount());
                        do {
                            learningOutcomes.add(new ProgressReport.LearningOutcome(cursor));
                        } while (cursor.moveToNext());
                        showLearningOutcomes(learningOutcomes);
                    }

                    break;
                }
                default:
                    throw new IllegalArgumentException("Unsupported loader id: " + Integer.toHexString(loader.getId()));
            }
        }

        @Override
        public void onLoaderReset(final Loader<Cursor> loader) {

        }
    };

    /**
     * Draws the header from the controller's current model. overallComments and actionPlan each go
     * to two holder methods: the plain comment views and the performance and action-plan content
     * views.
     */
    private void showProgressItem() {
        ProgressReport model = reportDetailsController.getModel();

        viewHolder.showAsSmallStar(reportDetailsController.getCourseTypeWrapper().isSmallStar(),model.grade);
        viewHolder.showCourseTitle(model.courseTypeName);
        viewHolder.showTeacherName(model.teacherName);
        viewHolder.showAttendance(reportDetailsController.getAttendedText(getResources()));
        viewHolder.showDate(reportDetailsController.getUdatedDate(getContext()));
        viewHolder.showStaff(staffController, model.teacherImage, model.teacherName);
        viewHolder.showComments(model.overallComments);
        viewHolder.showActionPlan(model.actionPlan);
        viewHolder.enableTranslation(reportDetailsController.enableTranslation());
        viewHolder.showActivityTitle(model.onlineTitle);
        viewHolder.showAssessment(model.assessmentTitle);
        viewHolder.showPerformanceAndBehaviour(model.overallComments);
        viewHolder.showActionPlanContent(model.actionPlan);
    }

    /**
     * Old views are cleared first so a reload does not duplicate them. The controller then builds
     * one view per assessment and hands each back through addAssessmentView.
     */
    private void showAssessment(List<ProgressReport.Assessment> assessments) {
        viewHolder.cleanAssessment();
        viewHolder.showAssessment(!assessments.isEmpty());
        reportDetailsController.prepareAssessmentViews(getContext(), assessments, reportDetailsController.getCourseTypeWrapper());
    }

    private void showComments(List<UnitComment> comments) {
        // Clears before rebuilding for the same reason as showAssessment; the controller appends
        // through addUnitCommentView.
        viewHolder.cleanUnitComments();
        viewHolder.showUnitCommentsTitle(R.string.unit_comments);
        viewHolder.showUnitComments(!comments.isEmpty());
        reportDetailsController.prepareUnitComments(getContext(), comments);
    }

    private void showLanguageDevelopment(List<LanguageDevelopment> languageDevelopments) {
        // Cleared and rebuilt on every load; the controller appends through
        // addLanguageDevelopment.
        viewHolder.cleanLanguageDevelopment();
        viewHolder.showLanguageDevelopmentTitle(R.string.language_development);
        viewHolder.showLanguageDevelopment(!languageDevelopments.isEmpty());
        reportDetailsController.prepareLanguageDevelopment(getContext(), languageDevelopments);
    }

    private void showLearningOutcomes(List<ProgressReport.LearningOutcome> learningOutcomes) {
        // Cleared and rebuilt on every load; the controller appends through addLearningOutcome.
        viewHolder.cleanLearningOutcomes();
        viewHolder.showLearningOutcomes(!learningOutcomes.isEmpty());
        reportDetailsController.prepareLearningOutcomes(getContext(), learningOutcomes);
    }

    /**
     * Callback used to receive the translated performance and action plan texts.
     */
    public static class TranslateCallback extends TranslateCommand.TranslateCommandCallback<ProgressDetailsFragment> {

        protected TranslateCallback(ProgressDetailsFragment listener) {
            super(listener);
        }

        @Override
        public void onTranslated(final ArrayList<String> translation) {
            // The fragment is checked for null before use, and the translation list is passed
            // straight to the controller.
            final ProgressDetailsFragment fragment = getListener();
            if (fragment != null) {
                fragment.translationController.onTranslate(translation);
            }
        }

        @Override
        protected void onSuccess(final ProgressDetailsFragment listener) {
            // Marks the report as translated only after success, then updates the translate
            // control from that flag.
            listener.showProgressBar(false);
            listener.translationController.setTranslation(true);
            listener.viewHolder.showTranslationView(listener.translationController.isTranslated());
        }

        @Override
        protected void onFailure(final ProgressDetailsFragment listener, final BaseCommand.RequestError error) {
            listener.showProgressBar(false);
            // Resets the flag so the control shows the untranslated state. SERVER_SIDE_ERROR gets
            // a translation-specific message; any other error goes to the generic handler.
            listener.translationController.setTranslation(false);
            listener.viewHolder.showTranslationView(listener.translationController.isTranslated());
            if (error.equals(BaseCommand.RequestError.SERVER_SIDE_ERROR)) {
                listener.showError(R.string.translation_failed);
            } else {
                listener.showError(error);
            }
        }
    }

    public static class ProgressDetailsCallback extends ProgressDetailsCommand.BaseProgressDetailsCommandCallback<ProgressDetailsFragment> {

        protected ProgressDetailsCallback(final ProgressDetailsFragment listener) {
            super(listener);
        }

        @Override
        protected void onSuccess(final ProgressDetailsFragment listener) {
            // Starts the assessment loader, which later reveals the content, and records the load
            // time.
            listener.restartLoader(ASSESSMENT_ID);
            listener.trackStats();
        }

        @Override
        protected void onFailure(final ProgressDetailsFragment listener, final BaseCommand.RequestError error) {
            // In the update path nothing else hides the progress bar on failure, because the
            // assessment loader was never started. Timing is recorded on failure too.
            listener.showProgressBar(false);
            listener.showError(error);
            listener.trackStats();
        }
    }

    public static class ProgressPdfCallback extends ProgressPdfCommand.ProgressPdfCommandCallback<ProgressDetailsFragment> {

        protected ProgressPdfCallback(final ProgressDetailsFragment listener) {
            super(listener);
        }

        @Override
        protected void onSuccess(final ProgressDetailsFragment listener, final String filePath) {
            listener.showProgressBar(false);

            // The viewer gets a content URI instead of the raw path. The authority, package name
            // plus ".fileprovider", must match a FileProvider declared with that authority.
            File file = new File(filePath);
            Intent intentPdfViewer = new Intent(Intent.ACTION_VIEW);
            // A content URI from the app's FileProvider: Android 7 and later refuse file:// URIs.
            intentPdfViewer.setDataAndType(FileProvider.getUriForFile(listener.getContext(),
                    listener.getContext().getPackageName() + ".fileprovider", file), "application/pdf");
            // FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer read the file.
            // FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of the activity history.
            intentPdfViewer.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent intentShareFile = Intent.createChooser(intentPdfViewer, listener.getString(R.string.dlg_chooser_title));
            try {
                // If no app can open a PDF, the exception is only logged and the user sees no
                // message.
                listener.startActivity(intentShareFile);
            } catch (ActivityNotFoundException e) {
                Logger.e(e.getMessage(), e);
            }
        }

        @Override
        protected void onFailure(final ProgressDetailsFragment listener, final BaseCommand.RequestError error) {
            // Hides the bar shown in onOptionsItemSelected and reports the error.
            listener.showProgressBar(false);
            listener.showError(error);
        }
    }

    public void trackStats() {
        // Skipped when detached. Otherwise it ends the tracker started in onViewCreated and
        // publishes the elapsed time, using the same string resource for all three labels.
        if (!isAdded()) {
            return;
        }
        speedTracker.end().publish(getApplication(),
                R.string.action_timing_progress_report_detail,
                R.string.action_timing_progress_report_detail,
                R.string.action_timing_progress_report_detail);
    }

    @Override
    public void showProgressBar(final boolean show) {
        // Forwards to the holder, so it must not be called before onCreateView.
        viewHolder.showProgressBar(show);
    }

    private void restartLoader(final int loaderId) {
        // Always uses the Cursor callbacks, so only ASSESSMENT_ID and LEARNING_OUTCOMES_ID are
        // valid here; any other id throws in onCreateLoader. The guard drops restarts once the
        // fragment is detached.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getLoaderManager().restartLoader(loaderId, Bundle.EMPTY, callbacks);
    }

}
