/*
 * Shows one unit's progress report for the signed-in student by filling a view holder from two
 * sources. The first is a REST score command started when the view is created. The second is a
 * pair of chained cursor loaders over the local content provider. The first loader reads the
 * report row matching the test key and student id and merges it into the interactor's model, then
 * starts the second loader, whose converter builds on that model. Each load finish refreshes the
 * header and per-measure sections, while the score callback fills assignment and paper-based
 * homework counts and swaps the progress bar for the content.
 */
package com.ef.parents.ui.fragments.report;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.parents.R;
import com.ef.parents.api.model.TBv3ScoreResponseForPbHomework;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.TBv3ProgressReportScoreCommand;
import com.ef.parents.convertors.CursorToTBv3ProgressReportAssignmentsConverter;
import com.ef.parents.convertors.CursorToTBv3ProgressReportConverter;
import com.ef.parents.database.DbProvider;
import com.ef.parents.database.Storage;
import com.ef.parents.interactors.TBv3ProgressReportDetailsInteractor;
import com.ef.parents.models.TBv3ProgressReport;
import com.ef.parents.presenters.NewProgressDetailsViewHolder;
import com.ef.parents.ui.fragments.BaseFragment;

import java.util.LinkedList;

import static com.ef.parents.models.report.ProgressReportMeasurement.GRAMMAR;
import static com.ef.parents.models.report.ProgressReportMeasurement.LISTENING;
import static com.ef.parents.models.report.ProgressReportMeasurement.READING;
import static com.ef.parents.models.report.ProgressReportMeasurement.SPEAKING;
import static com.ef.parents.models.report.ProgressReportMeasurement.VOCABULARY;
import static com.ef.parents.models.report.ProgressReportMeasurement.WRITING;

public class TBv3ProgressDetailsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Argument keys: the unit key goes to the score command, the test key filters both loader
     * queries, and the two comment keys are read back when the assignments section is filled.
     */
    private static final String EXTRA_REPORT_UNIT_ID = "EXTRA_REPORT_UNIT_ID";
    private static final String EXTRA_REPORT_ID = "EXTRA_REPORT_ID";
    private static final String TEACHER_COMMENTS = "TEACHER_COMMENTS";
    private static final String TEACHER_COMMENTS_USER = "TEACHER_COMMENTS_USER";

    /**
     * Loader ids. The assignments loader is only started from the skeleton loader's finish
     * callback, because its converter extends the model that the skeleton load stored.
     */
    private static final int TOKEN_PROGRESS_SKELETON = 0;
    private static final int TOKEN_PROGRESS_ASSIGNMENTS = 1;

    /**
     * Created in onCreateView so it exists before onViewCreated starts the loaders; it holds the
     * model merged from both loads, supplies the student id for the queries and formats all
     * display text.
     */
    private TBv3ProgressReportDetailsInteractor interactor;

    private NewProgressDetailsViewHolder viewHolder;

    /**
     * Copies the unit key, test key, teacher comments and commenter name into the arguments. The
     * comments may be null, which later hides the comments section; the 2 passed to Bundle is only
     * an initial capacity hint for the four entries.
     */
    public static TBv3ProgressDetailsFragment newInstance(TBv3ProgressReport progressReport) {
        TBv3ProgressDetailsFragment fragment = new TBv3ProgressDetailsFragment();
        Bundle arguments = new Bundle(2);
        arguments.putString(EXTRA_REPORT_UNIT_ID, progressReport.getUnitKey());
        arguments.putString(EXTRA_REPORT_ID, progressReport.getTestKey());

        String comments = progressReport.getComments();
        arguments.putString(TEACHER_COMMENTS, comments);
        arguments.putString(TEACHER_COMMENTS_USER, progressReport.getCommentedByUser());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view holder and interactor are built here, before onViewCreated, which already
        // relies on both through the loaders and the score callback.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.activity_progress_report_details_tbv3, container, false);
        viewHolder = new NewProgressDetailsViewHolder(rootView);
        interactor = new TBv3ProgressReportDetailsInteractor(rootView.getContext());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This student id, read from Storage, is sent only to the score command; the loader
        // queries take theirs from interactor.getStudentId() instead.
        long studentID = new Storage(getContext()).getUserId();
        // Results come back through the static callback below, which reaches this fragment via
        // getListener().
        TBv3ProgressReportScoreCommand.start(getContext(), studentID, getArguments().getString(EXTRA_REPORT_UNIT_ID), new TBv3ProgressReportScoreCallback(this));
        // initLoader reuses an existing loader with the same id, so a recreated view gets the
        // cached cursor instead of a new query.
        getLoaderManager().initLoader(TOKEN_PROGRESS_SKELETON, getArguments(), this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
        // Both queries use ? placeholders bound to the report's test key and the student id; the
        // skeleton query matches test_primary_key and the assignments query matches pr_id.
        switch (loaderId) {
            case TOKEN_PROGRESS_SKELETON:
                Uri uri = DbProvider.contentUri("progress_report_table");
                String where = "test_primary_key=? AND ";
                where += "student_id=?";
                String[] whereArgs = new String[]{bundle.getString(EXTRA_REPORT_ID), String.valueOf(interactor.getStudentId())};
                return new CursorLoader(getContext(), uri, null, where, whereArgs, null);

            case TOKEN_PROGRESS_ASSIGNMENTS:
                uri = DbProvider.contentUri("progress_report_sections_table");
                where = "pr_id=? AND ";
                where += "student_id=?";
                whereArgs = new String[]{bundle.getString(EXTRA_REPORT_ID), String.valueOf(interactor.getStudentId())};
                return new CursorLoader(getContext(), uri, null, where, whereArgs, null);
        }
        // Fallback for any other id, with a null uri; this fragment only requests ids 0 and 1.
        return new CursorLoader(getContext(), null, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        TBv3ProgressReport progressReport;
        switch (cursorLoader.getId()) {
            case TOKEN_PROGRESS_SKELETON:
                CursorToTBv3ProgressReportConverter converter = new CursorToTBv3ProgressReportConverter();
                LinkedList<TBv3ProgressReport> progressReports = converter.convert(cursor);
                // With an empty cursor the model is left as it was, yet the interface refresh and
                // the assignments loader still run; the refresh guards then skip whatever has no
                // values.
                if (progressReports.size() != 0) {
                    progressReport = progressReports.get(0);
                    interactor.updateModel(progressReport);
                }
                updateInterface();
                // Starting the second loader only here enforces the skeleton-then-assignments
                // order that the assignments converter depends on.
                getLoaderManager().initLoader(TOKEN_PROGRESS_ASSIGNMENTS, getArguments(), this);
                break;
            case TOKEN_PROGRESS_ASSIGNMENTS:
                // The converter receives the current model, so the report it returns is the
                // skeleton data plus the assignment sections, and it replaces the model.
                CursorToTBv3ProgressReportAssignmentsConverter assignmentsConverter = new CursorToTBv3ProgressReportAssignmentsConverter(interactor.getModel());
                progressReport = assignmentsConverter.convert(cursor);
                interactor.updateModel(progressReport);
                updateInterface();
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    /**
     * Called after each load, so the header and assignment sections are rewritten each time the
     * model changes.
     */
    private void updateInterface() {
        updateHeader();
        updateAssignments();
    }

    private void updateHeader() {
        // Leaves the header untouched until the interactor holds report values, for example after
        // an empty skeleton cursor.
        if (interactor.isNoValues()) {
            return;
        }

        viewHolder.setUnit(interactor.getUnitTitle(getContext()));
        viewHolder.setTotalScoreTitle(interactor.getTotalScoreTitle(getContext()));
        viewHolder.setHomework(interactor.getHomeworkTitle(getContext()));
        viewHolder.setAssignmentTitle(interactor.getAssignmentCompletedTitle(getContext()));
        viewHolder.setPbHomeworkTitle(getString(R.string.pp_homework_titile));
        viewHolder.setAverageScoreTitle(interactor.getAverageScoreTitle(getContext()));
    }

    private void updateAssignments() {
        // Skips the whole section until assignment values exist, which normally happens only after
        // the second load.
        if (interactor.isNoAssignmentValues()) {
            return;
        }

        viewHolder.setScore(interactor.getScore(getContext()));
        viewHolder.setScoreHint(interactor.getScoreHint(getContext()));
        viewHolder.setTeacherCommentsTitle(getString(R.string.teacher_comments_new_progress));
        viewHolder.setProgressCommentsTeacherName(getArguments().getString(TEACHER_COMMENTS_USER));
        // Only a null comment hides the section; an empty string is still passed to the view
        // holder.
        if (getArguments().getString(TEACHER_COMMENTS) != null) {
            viewHolder.setTeacherComments(getArguments().getString(TEACHER_COMMENTS));
        } else {
            viewHolder.setTeacherCommentsVisible(View.GONE);
        }

        // The six measures below follow one pattern: title, hint and description come from the
        // interactor for that measurement, and the progress indicator gets the done score and the
        // total score.
        Context context = getContext();
        //updating listening
        viewHolder.setListeningTitle(interactor.getMeasureTitle(context, LISTENING));
        viewHolder.setListeningProgressIndicator(interactor.getMeasureScoreDone(LISTENING), interactor.getMeasureScoreTotal(LISTENING));
        viewHolder.setListeningHint(interactor.getMeasureHint(context, LISTENING));
        viewHolder.setListeningDescription(interactor.getMeasureDescription(context, LISTENING));

        //updating speaking
        viewHolder.setSpeakingTitle(interactor.getMeasureTitle(context, SPEAKING));
        viewHolder.setSpeakingProgressIndicator(interactor.getMeasureScoreDone(SPEAKING), interactor.getMeasureScoreTotal(SPEAKING));
        viewHolder.setSpeakingHint(interactor.getMeasureHint(context, SPEAKING));
        viewHolder.setSpeakingDescription(interactor.getMeasureDescription(context, SPEAKING));

        //updating reading
        viewHolder.setReadingTitle(interactor.getMeasureTitle(context, READING));
        viewHolder.setReadingProgressIndicator(interactor.getMeasureScoreDone(READING), interactor.getMeasureScoreTotal(READING));
        viewHolder.setReadingHint(interactor.getMeasureHint(context, READING));
        viewHolder.setReadingDescription(interactor.getMeasureDescription(context, READING));

        //updating writing
        viewHolder.setWritingTitle(interactor.getMeasureTitle(context, WRITING));
        viewHolder.setWritingProgressIndicator(interactor.getMeasureScoreDone(WRITING), interactor.getMeasureScoreTotal(WRITING));
        viewHolder.setWritingHint(interactor.getMeasureHint(context, WRITING));
        viewHolder.setWritingDescription(interactor.getMeasureDescription(context, WRITING));

        //updating grammar
        viewHolder.setGrammarTitle(interactor.getMeasureTitle(context, GRAMMAR));
        viewHolder.setGrammarProgressIndicator(interactor.getMeasureScoreDone(GRAMMAR), interactor.getMeasureScoreTotal(GRAMMAR));
        viewHolder.setGrammarHint(interactor.getMeasureHint(context, GRAMMAR));
        viewHolder.setGrammarDescription(interactor.getMeasureDescription(context, GRAMMAR));

        //updating vocabulary
        viewHolder.setVocabularyTitle(interactor.getMeasureTitle(context, VOCABULARY));
        viewHolder.setVocabularyProgressIndicator(interactor.getMeasureScoreDone(VOCABULARY), interactor.getMeasureScoreTotal(VOCABULARY));
        viewHolder.setVocabularyHint(interactor.getMeasureHint(context, VOCABULARY));
        viewHolder.setVocabularyDescription(interactor.getMeasureDescription(context, VOCABULARY));
    }

    /**
     * Static nested so it holds no implicit reference to the fragment; it reaches the fragment and
     * its view holder only through getListener().
     */
    private static class TBv3ProgressReportScoreCallback extends TBv3ProgressReportScoreCommand.TBv3ProgressReportScoreCallback<TBv3ProgressDetailsFragment> {


        private TBv3ProgressReportScoreCallback(TBv3ProgressDetailsFragment listener) {
            super(listener);
        }

        /**
         * Left empty; the view updates for a returned score happen in onHandled.
         */
        @Override
        protected void onSuccess(TBv3ProgressDetailsFragment listener) {

        }

        @Override
        protected void onFailure(TBv3ProgressDetailsFragment listener, BaseCommand.RequestError error) {
            // On failure the spinner is still replaced by the content, so the screen shows
            // whatever the loaders managed to fill.
            getListener().viewHolder.setProgressBarVisible(View.GONE);
            getListener().viewHolder.setRootViewVisible(View.VISIBLE);
        }

        @Override
        protected void onHandled(TBv3ScoreResponseForPbHomework scoreResponse) {
            NewProgressDetailsViewHolder viewHolder = getListener().viewHolder;

            // For 3 completed of 5 total this shows "3/5" and sets the indicator to 3 of 5; an
            // average of 80 becomes "80%".
            viewHolder.setAssignmentScore(scoreResponse.getAssignmentsCompleted() + "/" + scoreResponse.getAssignmentsTotal());
            viewHolder.setAssignmentIndicator(scoreResponse.getAssignmentsCompleted(), scoreResponse.getAssignmentsTotal());
            viewHolder.setAverageScore(scoreResponse.getAverageScore() + "%");

            // A paper-based total of zero hides that block entirely; otherwise, for 2 of 4, the
            // indicator gets 2 and 4 and the text reads "2/4".
            if (scoreResponse.getPaperBasedTotal() == 0) {
                viewHolder.setPbHomeworkUiVisible(View.GONE);
            } else {
                viewHolder.setpbHomeworkAssignmentIndicator(scoreResponse.getPaperBasedCompleted(), scoreResponse.getPaperBasedTotal());
                viewHolder.setPbHomeworkAssignmentsScore(scoreResponse.getPaperBasedCompleted() + "/" + scoreResponse.getPaperBasedTotal());
            }

            // The content is revealed only after every score field is set, so no half-filled
            // values are shown.
            viewHolder.setProgressBarVisible(View.GONE);
            viewHolder.setRootViewVisible(View.VISIBLE);
        }
    }

    int num = 0;
}
