/*
 * Lists the current student's events dated before a cutoff from Utils.getOneYearSinceNowInMillis,
 * newest first. onViewCreated starts a list command for the span between now and that cutoff and
 * opens loader 0 over the local table. When the command succeeds, refreshLifeClubList runs
 * initLoader again, the progress placeholder is hidden and the load time is published. Tapping an
 * item opens the detail activity with its id. The student id and cutoff are written to the
 * instance state and read back in onActivityCreated.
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
import com.ef.parents.api.model.LifeClubStatus;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.LifeClubListCommand;
import com.ef.parents.database.DbProvider;
import com.ef.parents.models.LifeClub;
import com.ef.parents.presenters.LifeClubListViewHolder;
import com.ef.parents.ui.activities.LifeClubDetailsActivity;
import com.ef.parents.ui.adapters.LifeClubAdapter;
import com.ef.parents.utils.Utils;

public class LifeClubListFragment extends BaseFragment {
    public static final String FTAG = "com.ef.parents.ui.fragments.LifeClubListFragment";
    private static final String EXTRA_STUDENT_ID = "EXTRA_STUDENT_ID";
    private static final String EXTRA_YEARS_SINCE_NOW = "EXTRA_YEARS_SINCE_NOW";
    /**
     * Both this and yearSinceNow feed the loader's selection arguments and are kept in the saved
     * state.
     */
    protected long studentId;
    protected long yearSinceNow;
    private LifeClubListViewHolder viewHolder;
    private LifeClubAdapter.ItemClickListener itemClickListener = new LifeClubAdapter.ItemClickListener() {
        @Override
        public void onItemClick(long id) {
            LifeClubDetailsActivity.start(getActivity(), id);
        }
    };

    private final LoaderManager.LoaderCallbacks<Cursor> callbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @SuppressWarnings("ConstantConditions")
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Keeps rows of this student whose date is below the cutoff, with the newest first.
            return new CursorLoader(
                    getActivity(),
                    DbProvider.contentUri("life_club_table"),
                    null,
                    "student_id =? AND date <?",
                    new String[]{String.valueOf(studentId), String.valueOf(yearSinceNow)},
                    "date DESC"
            );
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // Converts the whole cursor into models and replaces the adapter data on each load.
            viewHolder.updateModel(LifeClub.get(data));
            viewHolder.showContent();
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Clears the list when the loader's cursor is released.
            viewHolder.updateModel(null);
        }
    };

    public static LifeClubListFragment newInstance() {
        return new LifeClubListFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            studentId = savedInstanceState.getLong(EXTRA_STUDENT_ID);
            yearSinceNow = savedInstanceState.getLong(EXTRA_YEARS_SINCE_NOW);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View root = inflater.inflate(R.layout.fragment_life_club_list, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new LifeClubListViewHolder(view, itemClickListener);

        setTitle(getString(R.string.life_club));
        viewHolder.showProgressPlaceholder(true);
        studentId = getApplication().getStudentId();
        yearSinceNow = Utils.getOneYearSinceNowInMillis();
        speedTracker.start();
        // Asks for events of every status between the current time and the cutoff; the callback
        // refreshes the list when the request finishes.
        LifeClubListCommand.start(getActivity(),
                studentId,
                LifeClubStatus.ALL,
                System.currentTimeMillis(),
                yearSinceNow,
                new LifeClubListCallback(this));

        // Id 0 is the only loader here, and onDestroy and refreshLifeClubList use the same id.
        getLoaderManager().initLoader(0, Bundle.EMPTY, callbacks);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong(EXTRA_STUDENT_ID, studentId);
        outState.putLong(EXTRA_YEARS_SINCE_NOW, yearSinceNow);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLoaderManager().destroyLoader(0);
    }

    public void trackStats() {
        if (!isAdded()) return;
        speedTracker.end().publish(getApplication(),
                R.string.action_timing_life_club_index,
                R.string.action_timing_life_club_index,
                R.string.action_timing_life_club_index);
    }

    public void refreshLifeClubList() {
        // initLoader on an id already in use keeps the existing loader and passes its current
        // result back to the callbacks, rather than creating a new one.
        getLoaderManager().initLoader(0, Bundle.EMPTY, callbacks);
    }

    public static class LifeClubListCallback extends LifeClubListCommand.LifeClubListCommandCallback<LifeClubListFragment> {
        protected LifeClubListCallback(LifeClubListFragment context) {
            super(context);
        }

        @Override
        protected void onSuccess(LifeClubListFragment context) {
            context.refreshLifeClubList();
            context.viewHolder.showProgressPlaceholder(false);
            context.trackStats();
        }

        @Override
        protected void onFailure(LifeClubListFragment context, BaseCommand.RequestError error) {
            context.viewHolder.showProgressPlaceholder(false);
            context.trackStats();
        }
    }
}
