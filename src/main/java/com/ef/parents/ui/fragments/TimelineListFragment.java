/*
 * Shows the current student's timeline as a paged list with a header of life club entries, reading
 * rows from local database loaders while network commands fetch and store new data. setupUI builds
 * the adapter and an UpdateDataManager, then asks the manager for offset 0; the manager's
 * onStartCommand calls startLoading, which starts TimelineCommand and, on a first page,
 * LifeClubListCommand. When a command succeeds, its callback restarts the matching loader, and
 * onLoadFinished swaps the fresh cursor into the adapter. The fields dateTo, studentId and
 * updateDataManager are shared by these paths, and studentId must be set before any loader is
 * created, because the queries filter on it.
 */
package com.ef.parents.ui.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.ef.parents.Logger;
import com.ef.parents.R;
import com.ef.parents.api.model.LifeClubStatus;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.LifeClubListCommand;
import com.ef.parents.commands.rest.TimelineCommand;
import com.ef.parents.database.DbProvider;
import com.ef.parents.models.BaseDbModel;
import com.ef.parents.models.Media;
import com.ef.parents.models.Timeline;
import com.ef.parents.ui.UpdateDataManager;
import com.ef.parents.ui.VerticalLayoutManager;
import com.ef.parents.ui.activities.ClassDetailsActivity;
import com.ef.parents.ui.activities.MediaDetailsActivity;
import com.ef.parents.ui.activities.NewsDetailsActivity;
import com.ef.parents.ui.activities.ProgressDetailsActivity;
import com.ef.parents.ui.adapters.TimelineListBaseAdapter;
import com.ef.parents.utils.Analytics;
import com.ef.parents.utils.Utils;
import com.ef.parents.utils.image.ImageLoader;
import com.getbase.android.db.loaders.CursorLoaderBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_timeline_list)
public class TimelineListFragment extends  BaseFragment {

    /**
     * Loader ids, used both to create loaders and to tell their results apart in the shared
     * callbacks.
     */
    private static final int ARG_TIMELINE = 0;
    private static final int ARG_LIFE_CLUB = 1;
    private static final int ARG_TEST_CIC = 2;

    /**
     * One value sets both the manager's page size and the number of items each TimelineCommand
     * requests.
     */
    private final int PAGE_SIZE = 10;

    public final static String FTAG = TimelineListFragment.class.getName();

    @ViewById(R.id.timeline_recycler_view)
    protected RecyclerView list;

    @ViewById(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Upper date bound for the next timeline request: startLoading resets it to the current time
     * on a first page, and onItemsLoaded replaces it with the date the command reports, so each
     * later page continues from where the last one ended.
     */
    @FragmentArg
    protected long dateTo;

    private ImageLoader imageLoader;
    private UpdateDataManager updateDataManager;
    private TimelineListBaseAdapter timelineAdapter;

    private long studentId;

    /**
     * Returns the generated subclass with an empty argument bundle, so dateTo keeps its default
     * until startLoading sets it.
     */
    public static TimelineListFragment newInstance() {
        TimelineListFragment_ list = new TimelineListFragment_();
        list.setArguments(new Bundle());
        return list;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The manager is a Parcelable, so its paging state can survive recreation.
        outState.putParcelable("UPDATE_MANAGER_KEY", updateDataManager);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && updateDataManager == null) {
            // setupUI runs before this point, so updateDataManager is already set. A saved manager
            // is used only when no fresh one exists.
            updateDataManager = savedInstanceState.getParcelable("UPDATE_MANAGER_KEY");
        }
        // Needs a non-null updateDataManager, because the layout manager gets an inner
        // OverScrollListener bound to that manager instance.
        VerticalLayoutManager layoutVerticalManager = new VerticalLayoutManager(getActivity(), updateDataManager.new OverScrollListener());
        list.setLayoutManager(layoutVerticalManager);
    }

    /**
     * Re-queries the local table after a command has written to it, but only while the fragment
     * can show and is attached, because the callbacks may arrive late.
     */
    private void restartLoader(int loaderId) {
        if (!canShowFragment()) return;
        if (getActivity() != null) {
            getLoaderManager().restartLoader(loaderId, null, callbacks);
        }
    }

    /**
     * Maps the item's type string to a TimelineType and opens the matching detail screen; types
     * without a case, such as CLASS_TBV3 or UNKNOWN, do nothing.
     */
    private void onTimelineItemClick(BaseDbModel item) {
        Timeline timelineItem = (Timeline) item;
        Context context = getActivity();
        TimelineType type = TimelineType.getByString(timelineItem.type);
        switch (type) {
            case CLASS:
                // ClassDetailsActivity.start takes an int, so the long widget id is narrowed.
                long id = TimelineListBaseAdapter.getWidgetId(timelineItem.widgetId);
                ClassDetailsActivity.start(context, (int) id, true);
                break;
            case NEWS:
                NewsDetailsActivity.start(context, TimelineListBaseAdapter.getWidgetId(timelineItem.widgetId));
                break;
            case PROGRESS:
                ProgressDetailsActivity.start(context, timelineItem.progressReport, true);
                break;
            case MEDIA:
                // Media taps reach onMedia in the adapter listener, so this case only logs.
                Logger.d("Timeline onItemClick switch: Show media details");
                break;
            case UNKNOWN:
                break;
        }
    }

    @AfterViews
    protected void setupUI() {
        setTitle(getString(R.string.your_updates));

        imageLoader = new ImageLoader(getContext());

        // Must run before the initLoader calls below, since onCreateLoader puts studentId into
        // both queries.
        this.studentId = getApplication().getStudentId();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Analytics.track(getContext(), R.string.category_timeline, R.string.action_timeline_pull_to_refresh);
                // Swipe starts a first-page load; true for isSwipeRefresh keeps the full progress
                // bar hidden because the swipe spinner is already showing.
                startLoading(true, true);
            }
        });

        timelineAdapter = new TimelineListBaseAdapter(getActivity(), imageLoader, new TimelineListBaseAdapter.TimelineClickListener() {
            @Override
            public void onClick(BaseDbModel item, int position) {
                onTimelineItemClick(item);
            }

            @Override
            public void onMedia(BaseDbModel item, Media media) {
                Logger.d("[media] " + media.id);
                Timeline timeline = (Timeline) item;
                MediaDetailsActivity.startFromTimeline(getActivity(), timeline.date, media.id);
            }
        });

        list.setHasFixedSize(true);
        list.setAdapter(timelineAdapter);

        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading under this tag pauses only while the list settles after a fling
                // and resumes when it is idle or being dragged.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        imageLoader.resume("IMAGE_TAG_TIMELINE");
                        break;
                    default:
                        imageLoader.pause("IMAGE_TAG_TIMELINE");
                        break;
                }

            }
        });

        updateDataManager = new UpdateDataManager(PAGE_SIZE, timelineAdapter) {
            @Override
            public void onStartCommand(int pageSize, int offset) {
                Context context = TimelineListFragment.this.getContext();
                if (context != null) {
                    Analytics.track(context, R.string.category_timeline, R.string.action_timeline_load_more);
                }
                // Offset 0 means a first page, which resets the paging state and restarts the date
                // window; any other offset continues from dateTo.
                boolean isFirstPage = offset == 0;
                TimelineListFragment.this.startLoading(isFirstPage, false);
            }
        };
        updateDataManager.callCommand(0);

        // The three loaders share one callbacks object; they are created here, after studentId is
        // set.
        getLoaderManager().initLoader(ARG_TEST_CIC, Bundle.EMPTY, callbacks);
        getLoaderManager().initLoader(ARG_TIMELINE, Bundle.EMPTY, callbacks);
        getLoaderManager().initLoader(ARG_LIFE_CLUB, Bundle.EMPTY, callbacks);
    }

    /**
     * On a first request, resets the manager, shows a progress bar unless the load comes from a
     * swipe, moves dateTo to now and fetches life club entries between dateTo and the start date
     * from Utils. Every call then requests PAGE_SIZE timeline items older than dateTo; if the
     * activity is gone, it only logs.
     */
    private void startLoading(boolean isFirstRequest, boolean isSwipeRefresh) {
        Context context = getActivity();
        if (isFirstRequest) {
            updateDataManager.reset();
            showProgressBar(!isSwipeRefresh);
            this.dateTo = System.currentTimeMillis();
            if (context != null) {
                long toDate =  this.dateTo;
                long fromDate = Utils.getOneYearSinceNowInMillis();
                LifeClubListCommand.start(context, studentId, LifeClubStatus.ALL, toDate, fromDate, new LifeClubCallback(this));
            }
        }
        if (context != null) {
            TimelineCommand.start(context, studentId, dateTo, PAGE_SIZE, new TimelineCallback(this));
        } else {
            Logger.d(FTAG + " can't start startLoading, context or is null");
        }
    }

    /**
     * Null-checked because onDestroy can call this after the view is gone; clearing the refreshing
     * state keeps the spinner from sticking across pause.
     */
    private void resetSwipeRefreshLayout() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resetSwipeRefreshLayout();
    }

    /**
     * Stops image loading and drops the two database loaders together with their cursors.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        imageLoader.shutdown();
        getLoaderManager().destroyLoader(ARG_LIFE_CLUB);
        getLoaderManager().destroyLoader(ARG_TIMELINE);
        resetSwipeRefreshLayout();
    }

    // callback for success timeline load completed
    private void onItemsLoaded(int itemsCount, long dateTo) {
        if (!canShowFragment()) return;
        if (getActivity() != null) {
            // Reports the page size to the manager and stores the next dateTo. For example, a page
            // of 10 items ending at some date makes the next request ask for items older than that
            // date.
            updateDataManager.addUpdatedCount(itemsCount, false);
            this.dateTo = dateTo;
        }
    }

    // callback for error timeline load
    private void managerAddUpdatedCount(int itemsCount, boolean isError) {
        if (!canShowFragment()) return;
        if (getActivity() != null) {
            // Passes 0 with the error flag when a timeline request fails, so the manager learns
            // that the page finished without items.
            updateDataManager.addUpdatedCount(itemsCount, isError);
        }
    }

    /**
     * Guarded like restartLoader, because command callbacks can arrive after the view is gone.
     */
    private void setRefreshingSwipeRefreshLayout(boolean refreshing) {
        if (!canShowFragment()) return;
        if (getActivity() != null) {
            this.swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    private final LoaderManager.LoaderCallbacks<Cursor> callbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Loader<Cursor> loader = null;
            switch (id) {
                case ARG_TIMELINE:
                    // Newest items come first, with _id breaking ties between items that share a
                    // date, and then media in date order. The adapter counts timeline items
                    // separately from cursor rows.
                    loader = CursorLoaderBuilder.forUri(DbProvider.contentUri("timeline_view"))
                            .where("TimelineItems_student_id =?", new String[]{String.valueOf(studentId)})
                            .orderBy("TimelineItems_date DESC, _id DESC, MediaItems_date DESC")
                            .build(getContext());
                    break;
                case ARG_LIFE_CLUB:
                    loader = new CursorLoader(getActivity(),
                            DbProvider.contentUri("life_club_table"),
                            null,
                            "student_id =?",
                            new String[]{String.valueOf(studentId)}, null);
                    break;
                case ARG_TEST_CIC:
                    // No query belongs to this id. The loader manager refuses null, so an idle
                    // loader that never delivers stands for it.
                    loader = new Loader<>(getContext());
                    break;
                default:
                    break;
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            switch (loader.getId()) {
                case ARG_TIMELINE:
                    timelineAdapter.swapCursor(data);
                    // The manager gets the adapter's item count, not the cursor row count, so its
                    // paging offsets follow timeline items.
                    updateDataManager.setAllItemsCount(timelineAdapter.getTimelineItemsCount());
                    showProgressBar(false);
                    break;
                case ARG_LIFE_CLUB:
                    // An empty or null result leaves the current header unchanged; only
                    // onLoaderReset clears it.
                    if (data != null && data.getCount() > 0) {
                        timelineAdapter.swapHeaderCursor(getFragmentManager(), data);
                    }
                    break;
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Releases the cursors so the adapter does not keep a cursor the loader is about to
            // close.
            switch (loader.getId()) {
                case ARG_TIMELINE:
                    timelineAdapter.swapCursor(null);
                    break;
                case ARG_LIFE_CLUB:
                    timelineAdapter.swapHeaderCursor(getFragmentManager(), null);
                    break;
            }
        }
    };

    /**
     * Static callback that reaches the fragment only through getListener; onItemsLoaded checks for
     * null, because the fragment may be gone when the command answers.
     */
    public static class TimelineCallback extends TimelineCommand.TimelineCommandCallback<TimelineListFragment> {
        protected TimelineCallback(TimelineListFragment listener) {
            super(listener);
        }

        @Override
        public void onItemsLoaded(int itemsCount, long dateTo) {
            TimelineListFragment listener = getListener();
            if (listener != null) {
                listener.onItemsLoaded(itemsCount, dateTo);
            }
        }

        @Override
        protected void onSuccess(TimelineListFragment listener) {
            listener.showProgressBar(false);
            // The command has written the new page to the database, so the timeline query is run
            // again to show it.
            listener.restartLoader(ARG_TIMELINE);
            listener.setRefreshingSwipeRefreshLayout(false);
        }

        @Override
        protected void onFailure(TimelineListFragment listener, BaseCommand.RequestError error) {
            listener.showProgressBar(false);
            listener.showError(error);
            // Reports the failed page to the manager with a count of 0 and the error flag set.
            listener.managerAddUpdatedCount(0, true);
            listener.setRefreshingSwipeRefreshLayout(false);
        }
    }

    /**
     * A successful life club fetch only re-runs the header query; a failure shows an error and
     * leaves the current header as it is.
     */
    public static class LifeClubCallback extends LifeClubListCommand.LifeClubListCommandCallback<TimelineListFragment> {
        protected LifeClubCallback(TimelineListFragment listener) {
            super(listener);
        }

        @Override
        protected void onSuccess(TimelineListFragment listener) {
            listener.restartLoader(ARG_LIFE_CLUB);
        }

        @Override
        protected void onFailure(TimelineListFragment listener, BaseCommand.RequestError error) {
            listener.showError(error);
        }
    }
}
