/*
 * Shows the staff list for the current student. onViewCreated starts the StaffCommand network
 * request and a CursorLoader over staff_table for that student, and cached rows appear as soon as
 * the loader delivers them. StaffCallback runs when the request ends, whether it succeeds or
 * fails. It sets requestFinished, restarts the loader so freshly stored rows are read again, and
 * publishes the timing that speedTracker began in onViewCreated.
 */
package com.ef.parents.ui.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.parents.R;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.StaffCommand;
import com.ef.parents.database.DbProvider;
import com.ef.parents.models.Staff;
import com.ef.parents.presenters.StaffListViewHolder;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

public class StaffListFragment extends BaseFragment {
    public static final String FTAG = StaffListFragment.class.getName();
    /**
     * The same id is used to init, restart and destroy the loader, so all three act on the one
     * staff query.
     */
    private static final int STAFF_LOADER_ID = 1012;
    private StaffListViewHolder viewHolder;
    private long studentId;
    private PicassoImageLoader imageLoader;
    /**
     * Reset to false in onViewCreated and set true by StaffCallback. onLoadFinished reads it to
     * tell whether an empty cursor means the request is still running or there is really no staff.
     */
    private boolean requestFinished;

    public static StaffListFragment newInstance() {
        StaffListFragment fragment = new StaffListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_staff_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedState) {
        super.onViewCreated(view, savedState);
        trackView(R.string.view_staff_list);

        setTitle(getString(R.string.staff_title));
        // studentId has to be set before initLoader, because onCreateLoader builds its selection
        // argument from it.
        studentId = getApplication().getStudentId();
        imageLoader = new PicassoImageLoader(getContext());
        viewHolder = new StaffListViewHolder(view,imageLoader);
        viewHolder.showProgressPlaceholder(true);
        // The timer is ended in trackStats once the command reports back.
        speedTracker.start();
        requestFinished = false;
        // The request is started before the loader. Its callback then restarts the loader so rows
        // the command stored replace what the first query returned.
        StaffCommand.start(getActivity(), studentId, new StaffCallback(this));
        getLoaderManager().initLoader(STAFF_LOADER_ID, Bundle.EMPTY, callbacks);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLoaderManager().destroyLoader(STAFF_LOADER_ID);
        imageLoader.shutdown();
    }

    public void trackStats() {
        // The callback can arrive after the fragment has been detached. Skipping here avoids using
        // getApplication and resources without an attached activity.
        if (!isAdded()) return;
        speedTracker.end()
                .publish(getApplication(), R.string.action_timing_staff_screen, R.string.action_timing_staff_screen, R.string.action_timing_staff_screen);
    }


    private final LoaderManager.LoaderCallbacks<Cursor> callbacks = new LoaderManager.LoaderCallbacks<Cursor>() {


        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // For studentId 42 the query is "student_id =?" with arguments ["42"].
            String[] selectionArgs = new String[]{String.valueOf(studentId)};
            String selection = "student_id =?";
            return new CursorLoader(getActivity(), DbProvider.contentUri("staff_table"), null, selection, selectionArgs, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            viewHolder.update(Staff.get(data));
            viewHolder.showContent();
            // An empty cursor keeps the progress placeholder up until the network request has
            // finished.
            if (data.getCount() > 0 || requestFinished) {
                viewHolder.showProgressPlaceholder(false);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            viewHolder.update(null);
        }
    };

    /**
     * Ignored when the fragment is not added or has no activity, so a late callback does not
     * restart a loader for a dead screen. Otherwise restartLoader drops the old cursor and queries
     * again.
     */
    private void restartLoader(int loaderId) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getLoaderManager().restartLoader(loaderId, Bundle.EMPTY, callbacks);
    }


    /**
     * A static class that receives the fragment through the base constructor. The fragment then
     * comes back as the handler argument of onSuccess and onFailure.
     */
    public static class StaffCallback extends StaffCommand.StaffCommandCallback<StaffListFragment> {

        protected StaffCallback(StaffListFragment listFragment) {
            super(listFragment);
        }

        @Override
        protected void onSuccess(StaffListFragment handler) {
            // The flag is set before the restart so the next onLoadFinished hides the placeholder
            // even when the cursor is empty.
            handler.requestFinished = true;
            handler.restartLoader(STAFF_LOADER_ID);
            handler.trackStats();
        }

        @Override
        protected void onFailure(StaffListFragment handler, BaseCommand.RequestError error) {
            // The failure path also marks the request finished and requeries. Cached rows still
            // show and the placeholder closes after the error.
            handler.showError(error);
            handler.requestFinished = true;
            handler.restartLoader(STAFF_LOADER_ID);
            handler.trackStats();
        }
    }

}
