/*
 * Holds the views of a progress report screen and fills them with text and scores supplied by the
 * caller. The constructor binds only the placeholder, the loading view, the container and the
 * ViewStub. The report's own views exist only after inflateMajorView inflates the stub and init
 * looks them up, so every setter except the two show methods needs that call first. Six skill rows
 * share one row layout, and updateScore fills the title and bar of each. updateModel rebuilds the
 * unit list, and the two click listeners are attached during init.
 */
package com.ef.parents.presenters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.models.TBv3ProgressReport;
import com.ef.parents.ui.views.ArtificialProgressBar;
import com.ef.parents.ui.views.ProgressIndicatorView;
import com.ef.parents.ui.views.UnitListView;

import java.util.List;

public class NewProgressReportViewHolder {
    private View progress;
    private View loading;
    private View reportContainer;
    private View rootContainer;
    private View root;
    /**
     * Guards inflateMajorView so the stub is inflated and the fields are looked up at most once,
     * because a ViewStub can be inflated only once.
     */
    private boolean viewInflated = false;
    private ViewStub viewStub;
    private View noChildrenPlaceholder;
    private TextView progressReportTitle, unitName, totalScore, viewFullReport, prHeaderScoreHint;

    private TextView listeningTitle;
    private ArtificialProgressBar listeningProgressBar;

    private TextView readingTitle;
    private ArtificialProgressBar readingProgressBar;

    private TextView writingTitle;
    private ArtificialProgressBar writingProgressBar;

    private TextView speakingTitle;
    private ArtificialProgressBar speakingProgressBar;

    private TextView grammarTitle;
    private ArtificialProgressBar grammarBar;

    private TextView vocabularyTitle;
    private ArtificialProgressBar vocabularyProgressBar;

    private TextView archivedReports;

    private UnitListView unitListView;

    private ProgressIndicatorView progressIndicator;

    /**
     * Given in the constructor and attached to the full-report link in init.
     */
    private View.OnClickListener viewFullReportListener;
    /**
     * Attached in init, so it must be set through setArchivedReportListener before
     * inflateMajorView. A later call changes only this field and not the listener already on the
     * view.
     */
    private View.OnClickListener viewArchivedReports;

    public NewProgressReportViewHolder(final View root, View.OnClickListener viewFullReportListener) {
        this.viewFullReportListener = viewFullReportListener;
        this.root = root;
        // These are looked up before inflation, so these views must sit in the root layout outside
        // the stub.
        noChildrenPlaceholder = root.findViewById(R.id.pr_placeholder);
        loading = root.findViewById(R.id.placeholder_no_items);
        rootContainer = root.findViewById(R.id.root_main);
        viewStub = (ViewStub) root.findViewById(R.id.view_stub);
    }

    /**
     * Runs once, right after the stub is inflated, because the views looked up from root exist
     * only from then on.
     */
    private void init(View root) {
        View placeHolder = viewStub.findViewById(R.id.root_parent);
        reportContainer = placeHolder;
        progressReportTitle = (TextView) root.findViewById(R.id.pr_title);
        unitName = (TextView) root.findViewById(R.id.pr_header_unit);
        totalScore = (TextView) root.findViewById(R.id.pr_header_score);
        progressIndicator = (ProgressIndicatorView) root.findViewById(R.id.pr_score_view);
        prHeaderScoreHint = (TextView) root.findViewById(R.id.pr_header_score_hint);
        // Each skill row reuses one included layout, so its title and bar share ids with the other
        // rows. They are found inside the row's own container rather than from root.
        View listeningContainer = root.findViewById(R.id.pr_activity_item_listening);
        listeningTitle = (TextView) listeningContainer.findViewById(R.id.progress_sub_cat_title);
        listeningProgressBar = (ArtificialProgressBar) listeningContainer.findViewById(R.id.progress_sub_cat_bar);

        View speakingContainer = root.findViewById(R.id.pr_activity_item_speaking);
        speakingTitle = (TextView) speakingContainer.findViewById(R.id.progress_sub_cat_title);
        speakingProgressBar = (ArtificialProgressBar) speakingContainer.findViewById(R.id.progress_sub_cat_bar);

        View readingContainer = root.findViewById(R.id.pr_activity_item_reading);

        readingTitle = (TextView) readingContainer.findViewById(R.id.progress_sub_cat_title);
        readingProgressBar = (ArtificialProgressBar) readingContainer.findViewById(R.id.progress_sub_cat_bar);

        View writingContainer = root.findViewById(R.id.pr_activity_item_writing);

        writingTitle = (TextView) writingContainer.findViewById(R.id.progress_sub_cat_title);
        writingProgressBar = (ArtificialProgressBar) writingContainer.findViewById(R.id.progress_sub_cat_bar);

        View grammarContainer = root.findViewById(R.id.pr_activity_item_grammar);

        grammarTitle = (TextView) grammarContainer.findViewById(R.id.progress_sub_cat_title);
        grammarBar = (ArtificialProgressBar) grammarContainer.findViewById(R.id.progress_sub_cat_bar);

        View vocabularyContainer = root.findViewById(R.id.pr_activity_item_vocabulary);

        vocabularyTitle = (TextView) vocabularyContainer.findViewById(R.id.progress_sub_cat_title);
        vocabularyProgressBar = (ArtificialProgressBar) vocabularyContainer.findViewById(R.id.progress_sub_cat_bar);


        viewFullReport = (TextView) root.findViewById(R.id.pr_view_full_report);
        viewFullReport.setOnClickListener(viewFullReportListener);

        unitListView = (UnitListView) root.findViewById(R.id.pr_units_container);
        archivedReports = (TextView) root.findViewById(R.id.pr_archived_reports);
        archivedReports.setOnClickListener(viewArchivedReports);
    }

    /**
     * Inflates the stub, binds the views and marks the holder as inflated. Repeated calls do
     * nothing.
     */
    public void inflateMajorView() {
        if (!viewInflated) {
            viewStub.inflate();
            // Looks up from root rather than from the stub, because after inflation the stub is
            // replaced in the hierarchy by its inflated layout.
            init(root);
            viewInflated = true;
        }
    }

    public void setArchivedReportListener(View.OnClickListener viewArchivedReports) {
        this.viewArchivedReports = viewArchivedReports;
    }

    /**
     * Clears the unit list before adding, so each call replaces the shown units instead of
     * appending to them. The listener is set before the units are added.
     */
    public void updateModel(final Context context, final List<TBv3ProgressReport> items, final UnitListView.UnitListener listener) {
        unitListView.removeAllViews();
        unitListView.setListener(listener);
        unitListView.addProgressReportUnits(context, items);
    }

    public void showEmptyPlaceHolder(boolean show) {
        Log.d("PROGRESS", show ? "showEmptyPlaceHolder" : "hideEmptyPlaceHolder");
        // Switches between VISIBLE and GONE, so a hidden placeholder takes no layout space.
        // showLoadingStatus toggles the loading view the same way.
        noChildrenPlaceholder.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showLoadingStatus(boolean show) {
        Log.d("LOST_TBV3_DATA", show ? "showLoadingStatus" : "hideLoadingStatus");
        loading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTotalScoreTitle(String value) {
        totalScore.setText(value);
    }

    public void setViewFullReportTitle(String fullReportTitle) {
        viewFullReport.setText(fullReportTitle);

    }

    public void setUnitName(String unit) {
        unitName.setText(unit);
    }

    public void setScore(int val) {
        // The indicator receives its own context together with the amount.
        progressIndicator.setAmount(progressIndicator.getContext(), val);
    }

    public void setHint(final String hint){
        prHeaderScoreHint.setText(hint);
    }

    public void setListeningScore(String listeningprogressitemlistening, int now, int max) {
        updateScore(listeningTitle, listeningProgressBar, listeningprogressitemlistening, now, max);
    }

    public void setSpeakingScore(String speakingprogressitemspeaking, int now, int max) {
        updateScore(speakingTitle, speakingProgressBar, speakingprogressitemspeaking, now, max);
    }

    public void setReadingScore(String readingprogressitemreading, int now, int max) {
        updateScore(readingTitle, readingProgressBar, readingprogressitemreading, now, max);
    }

    public void setWritingScore(String writingprogressitemwriting, int now, int max) {
        updateScore(writingTitle, writingProgressBar, writingprogressitemwriting, now, max);
    }
    public void setGrammarScore(String writingprogressitemwriting, int now, int max) {
        updateScore(grammarTitle, grammarBar, writingprogressitemwriting, now, max);
    }

    public void setVocabularyScore(String writingprogressitemwriting, int now, int max) {
        updateScore(vocabularyTitle, vocabularyProgressBar, writingprogressitemwriting, now, max);
    }
    public void setArchivedTitle(String title) {
        archivedReports.setText(title);
    }

    /**
     * Shared by the six skill setters. It sets the label first, then gives the bar its current
     * value before its maximum.
     */
    private void updateScore(final TextView title, final ArtificialProgressBar progressBar, final String textHint,
                             final int now, final int max) {
        title.setText(textHint);
        progressBar.setProgress(now);
        progressBar.setMax(max);
    }
}
