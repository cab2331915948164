/*
 * Extends ProgressDetailsFragment by filling its fields from fragment arguments and its layout
 * through an OnViewChangedNotifier. During onCreate it installs its own notifier so init_ can
 * register itself, inject the progressReport, toUpdate, isTranslated and courseTypeWrapper
 * arguments and enable the options menu. It then restores the previous notifier. onCreateView
 * keeps the root view, and onViewCreated fires the notifier, so onViewChanged binds each view
 * field, wires the translate button and calls setupUI. FragmentBuilder_ writes the same argument
 * keys into a Bundle, and the menu adds a PDF action.
 */
package com.ef.parents.ui.fragments.report.detailed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.coursetype.CourseTypeWrapper;
import com.ef.parents.models.ProgressReport;
import com.ef.parents.ui.views.ProgressPercentView;
import com.ef.parents.ui.views.ProgressStarView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgressDetailsFragment_ extends ProgressDetailsFragment implements HasViews, OnViewChangedListener {

    public static final String PROGRESS_REPORT_ARG = "progressReport";
    public final static String TO_UPDATE_ARG = "toUpdate";
    /**
     * Holds the listener registered in init_. It fires on every onViewCreated, so the view fields
     * are rebound each time the view hierarchy is recreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the current view hierarchy. It is null before onCreateView and after onDestroyView,
     * and findViewById returns null during those periods.
     */
    private View contentView_;
    public final static String IS_TRANSLATED_ARG = "isTranslated";
    public final static String COURSE_TYPE_WRAPPER_ARG = "courseTypeWrapper";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this instance's notifier current means the registration in init_ lands on it.
        // Putting the previous one back afterwards keeps registrations made after onCreate off
        // this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate, so the parent's onCreate already sees
        // progressReport and the other argument fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups search the saved root view and return null whenever no view exists.
        return (contentView_ == null ? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the parent supplies no view. It is inflated without attaching,
            // leaving the container attachment to the fragment machinery.
            contentView_ = inflater.inflate(R.layout.fragment_progress_details, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent's teardown so lookups made after the view is gone return null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Without this, onCreateOptionsMenu below is never called and the PDF item does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's onViewCreated, so onViewChanged, and through it setupUI, run
        // after the parent's own view setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProgressDetailsFragment_.FragmentBuilder_ builder() {
        return new ProgressDetailsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup yields null if the layout lacks that id. The casts assume the widget types
        // declared in the layout.
        assessmentTitle = ((TextView) hasViews.findViewById(R.id.pr_title));
        progressOnlineActivitiesItem = hasViews.findViewById(R.id.progress_online_activities_item);
        progressAssessmentItem = hasViews.findViewById(R.id.progress_test_results_item);
        progressLanguageDevelopmentItem = hasViews.findViewById(R.id.progress_language_development_item);
        onlineGameContent = ((LinearLayout) hasViews.findViewById(R.id.og_content));
        translateBtn = ((TextView) hasViews.findViewById(R.id.translate_btn));
        progressName = ((TextView) hasViews.findViewById(R.id.progress_name));
        progressSection = hasViews.findViewById(R.id.progress_report_special_course_root);
        onlineGameTitle = ((TextView) hasViews.findViewById(R.id.og_title));
        unitCommentsTitle = ((TextView) hasViews.findViewById(R.id.uc_title));
        progressSpecialCourseItem = hasViews.findViewById(R.id.progress_special_course);
        teacherName = ((TextView) hasViews.findViewById(R.id.teacher_name));
        langDevContent = ((LinearLayout) hasViews.findViewById(R.id.ld_content));
        progressContainerLayout = hasViews.findViewById(R.id.progress_container_layout);
        specialCourseTitle = ((TextView) hasViews.findViewById(R.id.special_interest_course_title));
        onlineActivitiesTitle = ((TextView) hasViews.findViewById(R.id.oa_title));
        courseContent = ((TextView) hasViews.findViewById(R.id.special_interest_course_content));
        perfAndBehavLayout = ((LinearLayout) hasViews.findViewById(R.id.perf_and_behav_layout));
        progress = ((ProgressBar) hasViews.findViewById(R.id.progress));
        perfAndBehavContent = ((TextView) hasViews.findViewById(R.id.perf_and_behav_content));
        onlineActivitiesContent = ((LinearLayout) hasViews.findViewById(R.id.oa_content));
        actionPlanContent = ((TextView) hasViews.findViewById(R.id.action_plan_content));
        learningOutcomesContent = ((LinearLayout) hasViews.findViewById(R.id.lo_content));
        progressTitle = ((TextView) hasViews.findViewById(R.id.progress_title));
        translateLogo = ((TextView) hasViews.findViewById(R.id.translate_logo));
        progressView = ((TextView) hasViews.findViewById(R.id.special_interest_course_progress_view));
        progressLearningOutcomesItem = hasViews.findViewById(R.id.progress_learning_outcomes_item);
        langDevTitle = ((TextView) hasViews.findViewById(R.id.ld_title));
        actionPlanLayout = ((LinearLayout) hasViews.findViewById(R.id.action_plan_layout));
        unitCommentsContent = ((LinearLayout) hasViews.findViewById(R.id.uc_content));
        assessmentContent = ((LinearLayout) hasViews.findViewById(R.id.pr_content));
        progressPercentView = ((ProgressPercentView) hasViews.findViewById(R.id.progress_view));
        progressOnlineGamesItem = hasViews.findViewById(R.id.progress_online_games_item);
        progressStarView = ((ProgressStarView) hasViews.findViewById(R.id.progress_star_view));
        progressAttended = ((TextView) hasViews.findViewById(R.id.progress_attended_or_date));
        progressUpdatedDate = ((TextView) hasViews.findViewById(R.id.progress_updated_date));
        progressUnitCommentsItem = hasViews.findViewById(R.id.progress_unit_comments_item);
        teacherPhoto = ((ImageView) hasViews.findViewById(R.id.teacher_photo));
        // The click listener is attached only when the layout contains the button.
        if (translateBtn != null) {
            translateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProgressDetailsFragment_.this.onTranslateClicked();
                }
            });
        }
        // Runs last, after every view field and the translate listener are in place.
        setupUI();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Each field is set only when its key is present. A missing key keeps the field's
            // current value, and a null bundle changes nothing. The keys match those written by
            // FragmentBuilder_.
            if (args_.containsKey("progressReport")) {
                progressReport = ((ProgressReport) args_.getSerializable("progressReport"));
            }
            if (args_.containsKey("toUpdate")) {
                toUpdate = args_.getBoolean("toUpdate");
            }
            if (args_.containsKey("isTranslated")) {
                isTranslated = args_.getBoolean("isTranslated");
            }
            if (args_.containsKey("courseTypeWrapper")) {
                courseTypeWrapper = args_.getParcelable("courseTypeWrapper");
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated before the parent's callback, so the parent can see or change its
        // items.
        inflater.inflate(R.menu.menu_progress_details, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        // The PDF item is consumed here. Every other item falls through to the parent's handling.
        if (item.getItemId() == R.id.action_pdf) {
            onActionPdfSelected();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    public static class FragmentBuilder_ extends FragmentBuilder<ProgressDetailsFragment_.FragmentBuilder_, ProgressDetailsFragment> {

        @Override
        public ProgressDetailsFragment build() {
            ProgressDetailsFragment_ fragment_ = new ProgressDetailsFragment_();
            // The builder's bundle is attached as it is, so only keys set through the methods
            // below are injected in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public ProgressDetailsFragment_.FragmentBuilder_ progressReport(ProgressReport progressReport) {
            // Stored as a Serializable to match the getSerializable read in
            // injectFragmentArguments_.
            args.putSerializable("progressReport", progressReport);
            return this;
        }

        public ProgressDetailsFragment_.FragmentBuilder_ toUpdate(boolean toUpdate) {
            args.putBoolean("toUpdate", toUpdate);
            return this;
        }

        public ProgressDetailsFragment_.FragmentBuilder_ isTranslated(boolean isTranslated) {
            args.putBoolean("isTranslated", isTranslated);
            return this;
        }

        public ProgressDetailsFragment_.FragmentBuilder_ courseTypeWrapper(CourseTypeWrapper courseTypeWrapper) {
            // Stored as a Parcelable to match the getParcelable read in injectFragmentArguments_.
            args.putParcelable("courseTypeWrapper", courseTypeWrapper);
            return this;
        }
    }
}
