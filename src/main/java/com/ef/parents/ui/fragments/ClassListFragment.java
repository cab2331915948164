/*
 * Shows a student's class list by pairing local cursor loaders over the "covered_view" content URI
 * with paged network fetches through ClassCommand. onCreateView builds the view holder with its
 * progress placeholder showing. onViewCreated reads the group and student ids, starts two loaders
 * and builds an UpdateDataManager whose onStartCommand sends ClassCommand, then starts the first
 * fetch. ClassCallback passes item counts, errors and timing back to the fragment.
 * onActivityCreated hands the manager to the view holder, so the holder must already exist when it
 * runs.
 */
package com.ef.parents.ui.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.parents.Logger;
import com.ef.parents.R;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.ClassCommand;
import com.ef.parents.database.DbProvider;
import com.ef.parents.models.BaseDbModel;
import com.ef.parents.models.ClassItem;
import com.ef.parents.presenters.ClassListViewHolder;
import com.ef.parents.ui.UpdateDataManager;
import com.ef.parents.ui.activities.ClassDetailsActivity;
import com.ef.parents.ui.adapters.OnClickListener;
import com.ef.parents.utils.Utils;
import com.getbase.android.db.loaders.CursorLoaderBuilder;

public class ClassListFragment extends BaseFragment {
    public static final String FTAG = ClassListFragment.class.getName();
    public static final String ARG_LESSON_ID = "ARG_LESSON_ID";

    /**
     * Loader ids. Both loaders query the same view. The ADOPTED one also drops rows whose
     * covered_in_class_items is NULL.
     */
    private static final int DATA_CIC_ADOPTED = 0;
    private static final int DATA_CIC_FULL = 1;
    /**
     * Page size handed to UpdateDataManager, which passes a page size back into onStartCommand.
     */
    private static final int PAGE_SIZE = 100;

    private ClassListViewHolder viewHolder;
    private UpdateDataManager updateDataManager;
    /**
     * Set in onViewCreated before initLoader runs, so the loader WHERE clauses and ClassCommand
     * see the current student and group.
     */
    private int groupId;
    private long studentId;
    /**
     * Expects only ClassItem rows, since the cast throws for any other model. It opens the details
     * screen for the row's lessonId.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(BaseDbModel item, int position) {
            ClassItem classItem = (ClassItem) item;
            ClassDetailsActivity.start(getActivity(), classItem.lessonId, true);
        }
    };

    private final LoaderManager.LoaderCallbacks<Cursor> callbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Logger.d("[Timer]: Update and redraw UI with new received data started at " + (Utils.getCurrentTimeInMillis() - Utils.getSavedTimeInMills()) + " mls");
            // Both queries keep rows where either student column matches studentId or is NULL.
            // They drop rows whose is_from_timeline is 1, and since SQL never treats NULL != 1 as
            // true, they also drop rows where it is NULL. Newest report date comes first.
            switch (id) {
                case DATA_CIC_ADOPTED:
                    return CursorLoaderBuilder.forUri(DbProvider.contentUri("covered_view"))
                            .where("class_table_student_id=? OR class_table_student_id IS NULL", studentId)
                            .where("covered_table_student_id =? OR covered_table_student_id IS NULL", studentId)
                            .where("covered_table_covered_in_class_items IS NOT NULL")
                            .where("class_table_is_from_timeline !=?", 1)
                            .orderBy("class_table_report_date DESC")
                            .build(getActivity());
                case DATA_CIC_FULL:
                    return CursorLoaderBuilder.forUri(DbProvider.contentUri("covered_view"))
                            .where("class_table_student_id=? OR class_table_student_id IS NULL", studentId)
                            .where("covered_table_student_id =? OR covered_table_student_id IS NULL", studentId)
                            .where("class_table_is_from_timeline !=?", 1)
                            .orderBy("class_table_report_date DESC")
                            .build(getActivity());
                // Only the two ids above are accepted. Any other id throws.
                default:
                    throw new IllegalArgumentException("Did you forget to add loader to CIC? " + id);
            }
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            Logger.d("[Timer]: Update and redraw UI with new received data finished at " + (Utils.getCurrentTimeInMillis() - Utils.getSavedTimeInMills()) + " mls");

            // For example, a 0-row cursor hides the list and keeps the placeholder. Any row shows
            // the list and hides the placeholder.
            boolean show = data.getCount() != 0;

            // Only the ADOPTED cursor reaches the list adapter. A finished FULL load only leads to
            // the title refresh below.
            switch (loader.getId()) {
                case DATA_CIC_ADOPTED:
                    viewHolder.updateDataSource(data);
                    viewHolder.showList(show);
                    viewHolder.showProgressPlaceholder(!show);
                    break;
                default:
                    break;
            }

            setTitle(viewHolder.getTitle());
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // The loader is about to drop its cursor, so the holder's data source is cleared to
            // stop it reading that cursor.
            viewHolder.updateDataSource(null);
        }
    };

    public static ClassListFragment newInstance() {
        ClassListFragment fragment = new ClassListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_class_list_recycle, container, false);
        viewHolder = new ClassListViewHolder(rootView, clickListener);
        // The placeholder stays up until a non-empty cursor arrives or ClassCommand reports back.
        viewHolder.showProgressPlaceholder(true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        groupId = getGroupId();
        studentId = getStudentId();
        setTitle(getString(R.string.class_title_activity));
        trackView(R.string.view_class_list);
        // The timer started here is ended and published in trackSpeed once ClassCommand finishes.
        speedTracker.start();

        {
            getLoaderManager().initLoader(DATA_CIC_ADOPTED, Bundle.EMPTY, callbacks);
            getLoaderManager().initLoader(DATA_CIC_FULL, Bundle.EMPTY, callbacks);
        }

        // onStartCommand shows the full progress bar only while the manager has no data yet. It
        // restarts the timer and sends the current data size and page size to ClassCommand, so
        // later calls continue after the rows already held.
        updateDataManager = new UpdateDataManager(PAGE_SIZE, viewHolder.getListAdapter()) {
            @Override
            public void onStartCommand(int currentDataSize, int pageSize) {
                ClassListFragment.this.showProgressBar(updateDataManager.isNoData());
                ClassListFragment.this.speedTracker.start();
                ClassCommand.start(getActivity(), studentId, groupId, pageSize,
                        currentDataSize, true, new ClassCallback(ClassListFragment.this));
            }
        };
        updateDataManager.callCommand(DATA_CIC_ADOPTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLoaderManager().destroyLoader(DATA_CIC_ADOPTED);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onActivityCreated only when no manager has been built yet.
        outState.putParcelable("UPDATE_MANAGER_KEY", updateDataManager);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && updateDataManager == null) {
            // onActivityCreated runs after onViewCreated, which has already built a manager that
            // asks this fragment for its pages. A saved copy is only a plain manager, so it is
            // read back only when none exists yet.
            updateDataManager = (UpdateDataManager) savedInstanceState.getParcelable("UPDATE_MANAGER_KEY");
        }

        viewHolder.prepareList(getActivity(), clickListener, updateDataManager);
    }

    /**
     * Forwards a page result to the manager. A failure reports 0 items with hasError set.
     */
    public void updateDataManager(int updatedCount, boolean hasError) {
        updateDataManager.addUpdatedCount(updatedCount, hasError);
    }

    public void trackSpeed() {
        // The callback can arrive after the fragment is detached. Publishing needs the attached
        // application, so it is skipped then.
        if (!isAdded()) {
            return;
        }

        speedTracker.end().publish(getApplication(), R.string.action_timing_class_index,
                R.string.action_timing_class_index, R.string.action_timing_class_index);
    }

    /**
     * Static nested class, so it reaches the fragment only through the base callback. getListener
     * can return null, which onItemsLoaded checks.
     */
    public static class ClassCallback extends ClassCommand.ClassCommandCallback<ClassListFragment> {

        protected ClassCallback(ClassListFragment classListFragment) {
            super(classListFragment);
        }

        @Override
        protected void onSuccess(ClassListFragment fragment) {
            Logger.d("[Timer]: ClassCommand finished with success at " + (Utils.getCurrentTimeInMillis() - Utils.getSavedTimeInMills()) + " mls");
            fragment.viewHolder.showProgressPlaceholder(false);
            fragment.trackSpeed();
        }

        @Override
        protected void onFailure(ClassListFragment fragment, BaseCommand.RequestError requestError) {
            Logger.d("[Timer]: ClassCommand finished with failure at " + (Utils.getCurrentTimeInMillis() - Utils.getSavedTimeInMills()) + " mls");
            fragment.viewHolder.showProgressPlaceholder(false);
            // Records the failed page as zero items with an error, then shows the error and
            // publishes the timing.
            fragment.updateDataManager(0, true);
            fragment.showError(requestError);
            fragment.trackSpeed();
        }

        @Override
        public void onItemsLoaded(int updatedCount) {
            ClassListFragment classListFragment = getListener();
            if (classListFragment != null) {
                classListFragment.updateDataManager(updatedCount, false);
            }
        }
    }
}
