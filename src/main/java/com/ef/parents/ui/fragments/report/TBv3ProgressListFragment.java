/*
 * Shows a student's TBv3 progress report by merging two sources into one shared interactor:
 * database loaders and a chain of network requests. When the view is created it starts the network
 * chain (report archive, then translations one by one, then basic report info, then detailed info
 * for the returned reports) and starts a loader on the report table for the stored user id. Once
 * the list loader finishes, the interactor builds the model from the rows plus any detailed
 * responses already received, and a second loader fetches the sections of the header report.
 * Loader results and the final network callback all end in updateUI, which redraws the header and
 * the skill scores from the interactor.
 */
package com.ef.parents.ui.fragments.report;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.parents.R;
import com.ef.parents.api.model.TBv3ProgressReportDetailedResponse;
import com.ef.parents.api.model.TBv3ProgressReportResponse;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.ProgressListCommand;
import com.ef.parents.commands.rest.TBv3ProgressReportListCommand;
import com.ef.parents.commands.rest.TBv3ProgressReportListDetailedCommand;
import com.ef.parents.commands.rest.TBv3ProgressReportTranslationCommand;
import com.ef.parents.convertors.CursorToTBv3ProgressReportAssignmentsConverter;
import com.ef.parents.convertors.CursorToTBv3ProgressReportConverter;
import com.ef.parents.database.DbProvider;
import com.ef.parents.database.Storage;
import com.ef.parents.domain.TranslationContext;
import com.ef.parents.interactors.TBv3ProgressReportInteractor;
import com.ef.parents.interactors.TBv3ProgressReportNetworkInteractor;
import com.ef.parents.models.TBv3ProgressReport;
import com.ef.parents.models.report.ProgressReportMeasurement;
import com.ef.parents.presenters.NewProgressReportViewHolder;
import com.ef.parents.ui.activities.ProgressActivity;
import com.ef.parents.ui.activities.TBv3ProgressDetailsActivity;
import com.ef.parents.ui.views.UnitListView;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TBv3ProgressListFragment extends BaseProgressListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Bundle keys that onViewCreated and onLoadFinished fill and onCreateLoader reads back.
     */
    private static final String EXTRA_STUDENT_ID = "EXTRA_STUDENT_ID";
    private static final String EXTRA_REPORT_ID = "EXTRA_REPORT_ID";

    /**
     * Loader ids passed to the LoaderManager and switched on in onCreateLoader and onLoadFinished;
     * an id that reaches onLoadFinished without a case there throws IllegalArgumentException.
     */
    private static final int KEY_REPORT_LIST = 0;
    private static final int KEY_REPORT_DETAILS = 1;
    private static final int KEY_REPORT_ARCHIVE = 2;

    /**
     * Read and updated by the static callback classes below through their listener, as well as by
     * this fragment.
     */
    public NewProgressReportViewHolder viewHolder;

    /**
     * Created in onViewCreated and shared by the loader path and the network callbacks, so it must
     * exist before either can deliver a result.
     */
    public TBv3ProgressReportInteractor progressReportInteractor;
    private TBv3ProgressReportNetworkInteractor progressReportNetworkInteractor;
    /**
     * Rows converted from the report table on the latest list load.
     */
    private LinkedList<TBv3ProgressReport> list;
    /**
     * Detailed responses from the network chain; it stays null until
     * TBv3ProgressReportDetailedCallback.onHandled runs, so createModel can receive null when the
     * database load finishes first.
     */
    public List<TBv3ProgressReportDetailedResponse> progressList;

    public static TBv3ProgressListFragment newInstance() {
        return new TBv3ProgressListFragment();
    }

    @DebugLog
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the superclass is discarded; this layout is used instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_progress_report_tbv3, container, false);

        // The header is read from the interactor at click time, so the click opens whichever
        // report the latest load made the header.
        viewHolder = new NewProgressReportViewHolder(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TBv3ProgressDetailsActivity.start(getContext(), progressReportInteractor.getHeader());
            }
        });
        viewHolder.setArchivedReportListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProgressActivity.start(getContext(), true);
            }
        });

        return view;
    }

    @DebugLog
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Placeholder and spinner start visible; the detailed callback decides the placeholder
        // from the response, and the callbacks hide the spinner on success or failure.
        viewHolder.showEmptyPlaceHolder(true);
        viewHolder.showLoadingStatus(true);

        trackView(R.string.view_progress_list);
        setTitle(getString(R.string.progress));
        // Both interactors are created before requestModelFromServer and initLoader because the
        // callbacks of both paths dereference them.
        progressReportInteractor = new TBv3ProgressReportInteractor(getContext());
        progressReportNetworkInteractor = new TBv3ProgressReportNetworkInteractor();
        requestModelFromServer();
        Storage storage = new Storage(getContext());
        // The stored user id is used as the student id that scopes the list query.
        Bundle bundle = new Bundle(1);
        bundle.putLong(EXTRA_STUDENT_ID, storage.getUserId());
        getLoaderManager().initLoader(KEY_REPORT_LIST, bundle, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = null;
        String selection = null;
        String[] selectionArgs = null;
        String orderBy = null;
        // The list query returns the student's reports sorted by name, descending; the details
        // query matches one report id for the same student.
        switch (id) {
            case KEY_REPORT_LIST: {
                uri = DbProvider.contentUri("progress_report_table");
                selection = "student_id=?";
                // Selection arguments are strings, so the long id is converted with
                // String.valueOf.
                selectionArgs = new String[]{String.valueOf(args.getLong(EXTRA_STUDENT_ID))};
                orderBy = "name DESC";

                break;
            }
            case KEY_REPORT_DETAILS: {
                uri = DbProvider.contentUri("progress_report_sections_table");
                selection = "pr_id=? AND student_id=?";
                selectionArgs = new String[]{args.getString(EXTRA_REPORT_ID), String.valueOf(args.getLong(EXTRA_STUDENT_ID))};
                break;
            }
        }
        return new CursorLoader(getContext(), uri, null, selection, selectionArgs, orderBy);
    }

    @DebugLog
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Any loader id other than the list id is logged as the details loader.
        Log.d("LOST_TBV3_DATA", loader.getId() == KEY_REPORT_LIST ? "KEY_REPORT_LIST" : "KEY_REPORT_DETAILS");
        Log.d("LOST_TBV3_DATA", cursor.getCount() == 0 ? "Data doesn't come" : "Data come");
        switch (loader.getId()) {
            case KEY_REPORT_LIST: {
                CursorToTBv3ProgressReportConverter converter = new CursorToTBv3ProgressReportConverter();

                list = converter.convert(cursor);
                // The model is built from the database rows and whatever progressList holds at
                // this moment, which may be nothing yet if the network chain is still running.
                progressReportInteractor.createModel(list, progressList);
                updateUI();

                // After the list sets the header, the details loader is restarted rather than
                // initialised so each new list load re-queries sections with the current header's
                // report id instead of reusing earlier arguments.
                Bundle bundle = new Bundle();
                bundle.putString(EXTRA_REPORT_ID, progressReportInteractor.getHeaderReportId());
                Storage storage = new Storage(getContext());
                bundle.putLong(EXTRA_STUDENT_ID, storage.getUserId());
                getLoaderManager().restartLoader(KEY_REPORT_DETAILS, bundle, this);
                break;
            }
            case KEY_REPORT_DETAILS: {
                // The converter is seeded with the current header, and the converted result then
                // replaces the header in the interactor.
                CursorToTBv3ProgressReportAssignmentsConverter converter = new CursorToTBv3ProgressReportAssignmentsConverter(progressReportInteractor.getHeader());

                TBv3ProgressReport report = converter.convert(cursor);
                progressReportInteractor.updateHeader(report);
                updateUI();
                break;
            }
            default:
                throw new IllegalArgumentException("Did you forget t support new request to db? " + loader.getId());
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Starts the first request of the network chain; every later step is triggered from a
     * callback.
     */
    private void requestModelFromServer() {
        viewHolder.showLoadingStatus(true);
        progressReportNetworkInteractor.requestProgressReportArchive(getContext(), new ReportListCallback(this));
    }

    /**
     * Called from both loaders and from the detailed network callback, so each call redraws from
     * the interactor's current state whatever order the results arrive in.
     */
    @DebugLog
    private void updateUI() {
        updateHeader();
        updateAssignments();
    }

    @DebugLog
    private void updateHeader() {
        // Nothing is drawn while the model lacks values or assignment values; a later updateUI
        // call, after more data has arrived, fills the view.
        if (progressReportInteractor.isNoValues())
            return;

        if (progressReportInteractor.isNoAssignmentValues())
            return;

        // The major view is inflated before any of its titles are set.
        viewHolder.inflateMajorView();
        viewHolder.setUnitName(progressReportInteractor.getUnitTitle(getContext()));
        viewHolder.setTotalScoreTitle(progressReportInteractor.getTotalScore(getContext()));
        viewHolder.setViewFullReportTitle(progressReportInteractor.getViewFullReport(getContext()));
        viewHolder.setArchivedTitle(progressReportInteractor.getArchivedTitle(getContext()));
        // The list excludes the header, which is drawn separately above; tapping a unit opens its
        // details.
        viewHolder.updateModel(getContext(), progressReportInteractor.getModelWithoutHeader(), new UnitListView.UnitListener() {
            @Override
            public void onUnitDetailsClick(TBv3ProgressReport report) {
                TBv3ProgressDetailsActivity.start(getContext(), report);
            }
        });
    }

    @DebugLog
    private void updateAssignments() {
        // The same guard as updateHeader, so scores are drawn only once assignment values exist.
        if (progressReportInteractor.isNoAssignmentValues()) return;

        viewHolder.setScore(progressReportInteractor.getScore(getContext()));
        viewHolder.setHint(progressReportInteractor.getScoreHint(getContext()));

        // Each skill row gets its title, completed count and total count from the interactor,
        // keyed by the same measurement constant.
        viewHolder.setListeningScore(progressReportInteractor.getMeasureTitle(getContext(), ProgressReportMeasurement.LISTENING),
                progressReportInteractor.getMeasureScoreDone(ProgressReportMeasurement.LISTENING),
                progressReportInteractor.getMeasureScoreTotal(ProgressReportMeasurement.LISTENING));

        viewHolder.setSpeakingScore(progressReportInteractor.getMeasureTitle(getContext(), ProgressReportMeasurement.SPEAKING),
                progressReportInteractor.getMeasureScoreDone(ProgressReportMeasurement.SPEAKING),
                progressReportInteractor.getMeasureScoreTotal(ProgressReportMeasurement.SPEAKING));

        viewHolder.setReadingScore(progressReportInteractor.getMeasureTitle(getContext(), ProgressReportMeasurement.READING),
                progressReportInteractor.getMeasureScoreDone(ProgressReportMeasurement.READING),
                progressReportInteractor.getMeasureScoreTotal(ProgressReportMeasurement.READING));

        viewHolder.setWritingScore(progressReportInteractor.getMeasureTitle(getContext(), ProgressReportMeasurement.WRITING),
                progressReportInteractor.getMeasureScoreDone(ProgressReportMeasurement.WRITING),
                progressReportInteractor.getMeasureScoreTotal(ProgressReportMeasurement.WRITING));

        viewHolder.setGrammarScore(progressReportInteractor.getMeasureTitle(getContext(), ProgressReportMeasurement.GRAMMAR),
                progressReportInteractor.getMeasureScoreDone(ProgressReportMeasurement.GRAMMAR),
                progressReportInteractor.getMeasureScoreTotal(ProgressReportMeasurement.GRAMMAR));

        viewHolder.setVocabularyScore(progressReportInteractor.getMeasureTitle(getContext(), ProgressReportMeasurement.VOCABULARY),
                progressReportInteractor.getMeasureScoreDone(ProgressReportMeasurement.VOCABULARY),
                progressReportInteractor.getMeasureScoreTotal(ProgressReportMeasurement.VOCABULARY));
    }

    /**
     * Last step of the network chain; it receives detailed responses for the reports that the
     * basic info request returned.
     */
    public static class TBv3ProgressReportDetailedCallback extends TBv3ProgressReportListDetailedCommand.TBv3ProgressReportListCallback<TBv3ProgressListFragment> {

        protected TBv3ProgressReportDetailedCallback(TBv3ProgressListFragment listener) {
            super(listener);
        }

        @Override
        protected void onHandled(ArrayList<TBv3ProgressReportDetailedResponse> data) {
            // The placeholder is decided from the response size before the data is stored, then
            // updateUI merges it with whatever the loaders have already delivered.
            getListener().viewHolder.showEmptyPlaceHolder(getListener().progressReportInteractor.isServerReturnsEmptyData(data.size()));
            getListener().progressList = data;
            getListener().progressReportInteractor.initUnitViewScoreData(data);
            getListener().updateUI();
        }

        @Override
        protected void onSuccess(TBv3ProgressListFragment listener) {
            Log.d("LOST_TBV3_DATA", "TBv3ProgressReportDetailedCallback:onSuccess");
            // Success only hides the spinner; the data was already applied in onHandled.
            listener.viewHolder.showLoadingStatus(false);
        }

        @Override
        protected void onFailure(TBv3ProgressListFragment listener, BaseCommand.RequestError error) {
            Log.d("LOST_TBV3_DATA", "TBv3ProgressReportDetailedCallback:onFailure");
            // Failure hides the spinner without showing an error, so the screen keeps any data
            // from the loaders.
            listener.viewHolder.showLoadingStatus(false);
        }
    }

    /**
     * Third step of the chain; it receives the basic report list and requests its details.
     */
    public static class TBv3ProgressReportCallback extends TBv3ProgressReportListCommand.TBv3ProgressReportListCallback<TBv3ProgressListFragment> {

        protected TBv3ProgressReportCallback(TBv3ProgressListFragment listener) {
            super(listener);
        }

        @Override
        protected void onHandled(ArrayList<TBv3ProgressReportResponse> response) {
            // A new detailed callback is bound to the same fragment, so its results reach
            // progressList and updateUI.
            getListener().progressReportNetworkInteractor.requestDetailsInfo(getListener().getContext(),
                    response,
                    new TBv3ProgressReportDetailedCallback(getListener()));
        }

        @Override
        protected void onSuccess(TBv3ProgressListFragment listener) {
            Log.d("LOST_TBV3_DATA", "TBv3ProgressReportCallback:onSuccess");
            // Statistics are tracked on both success and failure of this step.
            listener.trackStats();
        }

        @Override
        protected void onFailure(TBv3ProgressListFragment listener, BaseCommand.RequestError error) {
            Log.d("LOST_TBV3_DATA", "TBv3ProgressReportCallback:onFailure");
            listener.viewHolder.showLoadingStatus(false);
            listener.showError(error);
            listener.trackStats();
        }
    }

    /**
     * Second step of the chain; it repeats until translations are complete and then starts the
     * basic info request.
     */
    public static class TBv3ProgressReportTranslationCallback extends TBv3ProgressReportTranslationCommand.TBv3ProgressReportTranslationCallback<TBv3ProgressListFragment> {

        protected TBv3ProgressReportTranslationCallback(TBv3ProgressListFragment listener) {
            super(listener);
        }

        @Override
        protected void onSuccess(TBv3ProgressListFragment listener) {
            Log.d("LOST_TBV3_DATA", "TBv3ProgressReportTranslationCallback:onSuccess");
            TBv3ProgressReportNetworkInteractor interactor = getListener().progressReportNetworkInteractor;
            // Keep requesting translations until none is missing, then load the basic report info
            if (interactor.isNoTranslation(listener.getContext())) {
                // When requestNextTranslation returns false no further request was started, so the
                // chain moves on; when it returns true, this same callback receives the next
                // result and repeats this check.
                if (!interactor.requestNextTranslation(listener.getContext(), TBv3ProgressReportTranslationCallback.this)) {
                    // The translation context is initialised before the basic info request on both
                    // branches, after translations have been fetched.
                    TranslationContext.getInstance(listener.getContext()).init(listener.getContext());
                    interactor.requestBasicInfo(listener.getContext(), new TBv3ProgressReportCallback(getListener()));
                }
            } else {
                TranslationContext.getInstance(listener.getContext()).init(listener.getContext());
                interactor.requestBasicInfo(listener.getContext(), new TBv3ProgressReportCallback(getListener()));
            }
        }

        @Override
        protected void onFailure(TBv3ProgressListFragment listener, BaseCommand.RequestError error) {
            // Failure ends the chain: basic info and details are never requested, the spinner is
            // hidden and the error is shown.
            Log.d("LOST_TBV3_DATA", "TBv3ProgressReportTranslationCallback:onFailure");
            listener.viewHolder.showLoadingStatus(false);
            listener.showError(error);
        }
    }

    /**
     * First step of the chain; success and failure both go on to the translation request, so a
     * failed archive request does not stop the report from loading.
     */
    public static class ReportListCallback extends ProgressListCommand.ReportListCommandCallback<TBv3ProgressListFragment> {

        protected ReportListCallback(TBv3ProgressListFragment listener) {
            super(listener);
        }

        @Override
        protected void onSuccess(TBv3ProgressListFragment listener) {
            Log.d("LOST_TBV3_DATA", "ReportListCallback:onSuccess");
            // The major view is inflated before translations are requested, on both success and
            // failure.
            listener.viewHolder.inflateMajorView();
            listener.progressReportNetworkInteractor.requestTranslation(listener.getContext(), new TBv3ProgressReportTranslationCallback(listener));
        }

        @Override
        protected void onFailure(TBv3ProgressListFragment listener, BaseCommand.RequestError error) {
            Log.d("LOST_TBV3_DATA", "ReportListCallback:onFailure");
            listener.viewHolder.inflateMajorView();
            listener.viewHolder.showLoadingStatus(false);
            // Only the failure branch hides the spinner and tracks statistics here; on success
            // that happens later in the chain.
            listener.trackStats();
            listener.progressReportNetworkInteractor.requestTranslation(listener.getContext(), new TBv3ProgressReportTranslationCallback(listener));
        }
    }
}
