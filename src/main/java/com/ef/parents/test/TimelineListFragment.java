/*
 * Shows a student's timeline as a paged RecyclerView with a life-club header above the items.
 * setupUI builds the adapter and an UpdateDataManager and asks for page 0. startLoading then sends
 * TimelineCommand, plus LifeClubListCommand on a first request, and their callbacks restart the
 * cursor loaders. onLoadFinished swaps the fresh cursors into the adapter and reports the item
 * count back to the manager. dateTo is shared paging state: a first request sets it to now, and
 * each loaded page replaces it through onItemsLoaded, so the next request continues from there.
 */
package com.ef.parents.test;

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
import com.ef.parents.models.functions.timeline.TimelineListFunction;
import com.ef.parents.ui.UpdateDataManager;
import com.ef.parents.ui.VerticalLayoutManager;
import com.ef.parents.ui.activities.ClassDetailsActivity;
import com.ef.parents.ui.activities.MediaDetailsActivity;
import com.ef.parents.ui.activities.NewsDetailsActivity;
import com.ef.parents.ui.activities.ProgressDetailsActivity;
import com.ef.parents.ui.fragments.BaseFragment;
import com.ef.parents.ui.fragments.TimelineType;
import com.ef.parents.utils.Analytics;
import com.ef.parents.utils.Utils;
import com.ef.parents.utils.image.ImageLoader;
import com.getbase.android.db.loaders.CursorLoaderBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_timeline_list)
public class TimelineListFragment extends BaseFragment {

    /**
     * Used as the prefix of this fragment's log messages.
     */
    public static final String FTAG = TimelineListFragment.class.getName();
    /**
     * Loader ids; the same values pick the branch in every callback switch and in restartLoader
     * calls.
     */
    private static final int ARG_TIMELINE = 0;
    private static final int ARG_LIFE_CLUB = 1;
    private static final int ARG_TEST_CIC = 2;

    /**
     * One value serves both the manager's paging and the page size sent to TimelineCommand, so the
     * two always agree.
     */
    private final int PAGE_SIZE = 10;

    private TimelineListBaseAdapter timelineAdapter;
    private UpdateDataManager updateDataManager;
    /**
     * Read from the application in setupUI; it filters both local queries and both network
     * commands.
     */
    private long studentId;

    @ViewById(R.id.timeline_recycler_view)
    protected RecyclerView list;
    @ViewById(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    private ImageLoader imageLoader;

    /**
     * Overwritten by startLoading on a first request and by onItemsLoaded after each page, so its
     * argument value is not what later requests use.
     */
    @FragmentArg
    protected long dateTo;

    /**
     * Instantiates the AndroidAnnotations subclass, which does the view binding and argument
     * injection; the empty bundle carries no dateTo, and startLoading sets it before the first
     * request.
     */
    public static TimelineListFragment newInstance() {
        TimelineListFragment_ fragment = new TimelineListFragment_();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key must match the one read back in onActivityCreated when no manager exists yet.
        outState.putParcelable("UPDATE_MANAGER_KEY", updateDataManager);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && updateDataManager == null) {
            updateDataManager = savedInstanceState.getParcelable("UPDATE_MANAGER_KEY");
        }

        // updateDataManager must already exist here. It is set in setupUI, which runs when the
        // views are bound, and the copy saved in onSaveInstanceState does not replace it. Its
        // OverScrollListener asks for the next page when the list is scrolled past its end.
        VerticalLayoutManager verticalLayoutManager = new VerticalLayoutManager(getActivity(), updateDataManager.new OverScrollListener());
        list.setLayoutManager(verticalLayoutManager);
    }


    /**
     * One callbacks object serves all three loader ids and dispatches on the id in each method.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> callbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int loaderType, Bundle args) {
            Loader<Cursor> loader = null;
            switch (loaderType) {
                case ARG_TIMELINE: {
                    // Rows are limited to the current student and sorted by two keys, both
                    // descending, the second breaking ties in the first.
                    loader = CursorLoaderBuilder.forUri(
                            DbProvider.contentUri("TIMELINE_QUERY"))
                            .where("COL_2 =?",
                                    new String[]{String.valueOf(studentId)})
                            .orderBy("COL_5 DESC, COL_1 DESC ")
                            .build(getContext());
                    break;
                }
                case ARG_LIFE_CLUB: {
                    // A null projection returns every column and a null sort order leaves row
                    // order to the provider.
                    loader = new CursorLoader(getActivity(),
                            DbProvider.contentUri("life_club_table"),
                            null,
                            "student_id =?",
                            new String[]{String.valueOf(studentId)},
                            null);

                    break;
                }
                case ARG_TEST_CIC: {
                    // No query belongs to this id. The loader manager refuses null, so an idle
                    // loader that never delivers stands for it.
                    loader = new Loader<>(getContext());
                    break;
                }
                default:
                    break;
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            switch (loader.getId()) {
                case ARG_TIMELINE: {
                    TimelineListFunction function = new TimelineListFunction();
                    function.apply(cursor);

                    timelineAdapter.swapCursor(cursor);
                    // Counted after the swap, so the manager sees the size of the new cursor, not
                    // the old one.
                    updateDataManager.setAllItemsCount(timelineAdapter.getTimelineItemsCount());
                    showProgressBar(false);
                    break;
                }
                case ARG_LIFE_CLUB: {
                    // A null or empty result leaves the current header in place; only
                    // onLoaderReset clears it.
                    if (cursor != null && cursor.getCount() > 0) {
                        timelineAdapter.swapHeaderCursor(getFragmentManager(), cursor);
                    }
                    break;
                }
                default:
                    break;
            }

        }


        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // The loader manager is about to close the cursor, so the adapter must drop its
            // reference; ARG_TEST_CIC has nothing to release and falls to default.
            switch (loader.getId()) {
                case ARG_TIMELINE: {
                    timelineAdapter.swapCursor(null);
                    break;
                }
                case ARG_LIFE_CLUB: {
                    timelineAdapter.swapHeaderCursor(getFragmentManager(), null);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * restartLoader discards the old loader and builds a new one through onCreateLoader, so rows a
     * command just wrote are re-queried. The guard skips this when a command finishes after the
     * fragment has left its activity.
     */
    private void restartLoader(int id) {
        if (canShowFragment() && getActivity() != null) {
            getLoaderManager().restartLoader(id, null, callbacks);
        }
    }

    /**
     * The cast holds because the adapter passes timeline rows here. MEDIA only logs, since media
     * items open through onMedia, and any other type does nothing.
     */
    private void onTimelineItemClick(BaseDbModel item) {
        Timeline timeline = (Timeline) item;
        TimelineType timelineType = TimelineType.getByString(timeline.type);
        switch (timelineType) {
            case CLASS:
                ClassDetailsActivity.start(getActivity(),
                        (int) TimelineListBaseAdapter.getWidgetId(timeline.widgetId),
                        true);
                break;
            case NEWS:
                NewsDetailsActivity.start(getActivity(),
                        TimelineListBaseAdapter.getWidgetId(timeline.widgetId));
                break;
            case PROGRESS:
                ProgressDetailsActivity.start(getActivity(), timeline.progressReport, true);
                break;
            case MEDIA: {
                Logger.d("Timeline onItemClick switch: Show media details");
                break;
            }
        }


    }

    @AfterViews
    protected void setupUI() {
        setTitle(getString(R.string.your_updates));

        imageLoader = new ImageLoader(getContext());
        studentId = getApplication().getStudentId();

        // A pull starts a first request flagged as refresh, so the manager is reset but the
        // progress bar stays hidden while the swipe spinner shows.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Analytics.track(getContext(), R.string.category_timeline,
                        R.string.action_timeline_pull_to_refresh);

                startLoading(true, true);
            }
        });

        timelineAdapter = new TimelineListBaseAdapter(getActivity(), imageLoader, new TimelineListBaseAdapter.TimelineClickListener() {
            @Override
            public void onClick(BaseDbModel timeline, int position) {
                onTimelineItemClick(timeline);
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
        // Image loading pauses while the list settles after a fling and resumes once it is idle or
        // under the finger.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    imageLoader.resume("IMAGE_TAG_TIMELINE");
                } else {
                    imageLoader.pause("IMAGE_TAG_TIMELINE");
                }
            }
        });

        // The manager shares the adapter with the list; a request for page 0 is treated as a first
        // request and any other page as a continuation.
        updateDataManager = new UpdateDataManager(PAGE_SIZE, timelineAdapter) {
            @Override
            public void onStartCommand(int pageSize, int nextPage) {
                Context context = getContext();
                if (context != null) {
                    Analytics.track(context, R.string.category_timeline,
                            R.string.action_timeline_load_more);
                }
                startLoading(nextPage == 0, false);
            }
        };

        // First call for first 10 elements
        updateDataManager.callCommand(0);

        // Three loaders are registered. Only ARG_TIMELINE and ARG_LIFE_CLUB deliver data.
        getLoaderManager().initLoader(ARG_TEST_CIC, Bundle.EMPTY, callbacks);
        getLoaderManager().initLoader(ARG_TIMELINE, Bundle.EMPTY, callbacks);
        getLoaderManager().initLoader(ARG_LIFE_CLUB, Bundle.EMPTY, callbacks);
    }

    /**
     * On a first request the manager is reset, dateTo becomes the current time and the life-club
     * list is fetched once. Later pages skip that block and send TimelineCommand with the dateTo
     * left by the previous page. For example, after page 0 returns, onItemsLoaded stores its
     * dateTo, and page 1 asks for PAGE_SIZE items from that point.
     */
    private void startLoading(boolean isFirstRequest, boolean isRefresh) {
        final Context context = getActivity();

        if (isFirstRequest) {
            updateDataManager.reset();
            showProgressBar(!isRefresh);
            dateTo = System.currentTimeMillis();

            if (context != null) {
                LifeClubListCommand.start(context, studentId, LifeClubStatus.ALL, dateTo,
                        Utils.getOneYearSinceNowInMillis(), new LifeClubCallback(TimelineListFragment.this));
            }
        }

        if (context != null) {
            TimelineCommand.start(context, studentId, dateTo, PAGE_SIZE, new TimelineCallback(this));
        } else {
            // Without an attached activity no request is sent, so the swipe spinner and manager
            // wait for a callback that will not come.
            Logger.d(FTAG + " can't start startLoading, context or is null");
        }
    }

    /**
     * The views may not be bound yet, hence the null check; clearing refreshing stops the spinner
     * from staying visible after pause or destroy.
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
     * The loaders are destroyed after the image loader shuts down, so the adapter stops receiving
     * cursors.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        imageLoader.shutdown();
        getLoaderManager().destroyLoader(ARG_LIFE_CLUB);
        getLoaderManager().destroyLoader(ARG_TIMELINE);

        resetSwipeRefreshLayout();
    }

    /**
     * Each page adds its size to the manager's count without an error flag, and its dateTo becomes
     * the start of the next request; both are skipped once the fragment is gone.
     */
    private void onItemsLoaded(int size, long dateTo) {
        if (canShowFragment() && getActivity() != null) {
            updateDataManager.addUpdatedCount(size, false);

            TimelineListFragment.this.dateTo = dateTo;
        }
    }

    /**
     * Same guard as onItemsLoaded, used by the failure path to report a count without touching
     * dateTo.
     */
    private void managerAddUpdatedCount(int count, boolean isError) {
        if (canShowFragment() && getActivity() != null) {
            updateDataManager.addUpdatedCount(count, isError);
        }
    }

    private void setRefreshingSwipeRefreshLayout(boolean refreshing) {
        if (canShowFragment() && getActivity() != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * Static so the callback holds no implicit reference to the fragment; it reaches the fragment
     * only through the listener kept by its base class.
     */
    public static class LifeClubCallback extends LifeClubListCommand.LifeClubListCommandCallback<TimelineListFragment> {

        protected LifeClubCallback(TimelineListFragment listener) {
            super(listener);
        }

        @Override
        protected void onSuccess(TimelineListFragment listener) {
            // A successful fetch restarts the life-club loader so the header re-reads the table.
            listener.restartLoader(ARG_LIFE_CLUB);
        }

        @Override
        protected void onFailure(TimelineListFragment listener, BaseCommand.RequestError error) {
            // A life-club failure only shows the error; timeline paging is unaffected.
            listener.showError(error);
        }

    }

    public static class TimelineCallback extends TimelineCommand.TimelineCommandCallback<TimelineListFragment> {
        protected TimelineCallback(TimelineListFragment listener) {
            super(listener);
        }

        @Override
        public void onItemsLoaded(int size, long dateTo) {
            TimelineListFragment listener = getListener();
            if (listener != null) {
                listener.onItemsLoaded(size, dateTo);
            }
        }

        @Override
        protected void onSuccess(TimelineListFragment listener) {
            listener.showProgressBar(false);
            listener.restartLoader(ARG_TIMELINE);
            listener.setRefreshingSwipeRefreshLayout(false);
        }

        @Override
        protected void onFailure(TimelineListFragment listener, BaseCommand.RequestError error) {
            listener.showProgressBar(false);
            listener.showError(error);
            // Reports a zero count flagged as an error, through the same manager call a successful
            // page makes with its size.
            listener.managerAddUpdatedCount(0, true);
            listener.setRefreshingSwipeRefreshLayout(false);
        }
    }
}
