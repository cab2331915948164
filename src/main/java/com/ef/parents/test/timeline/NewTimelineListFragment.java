/*
 * Shows a student's timeline as a paged list that is fed by two cursor loaders: one over the
 * timeline query for the body and one over the life club table for the header. Loading runs in two
 * stages. A REST command fetches data into the local database, and its callback then restarts the
 * matching loader, whose cursor is swapped into the adapter. The UpdateDataManager tracks loaded
 * counts and asks for pages through onStartCommand, which calls startLoading. dateTo is the time
 * bound that these calls share: a first request or pull-to-refresh sets it to now, and each loaded
 * page moves it to the date the command reports.
 */
package com.ef.parents.test.timeline;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.ef.parents.test.NewTimelineListBaseAdapter;
import com.ef.parents.test.TimelineListBaseAdapter;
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

public class NewTimelineListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, TimelineListBaseAdapter.TimelineClickListener {

    /**
     * Loader ids; onCreateLoader, onLoadFinished and onLoaderReset switch on them, and onDestroy
     * destroys both.
     */
    private static final int ARG_TIMELINE = 0;
    private static final int ARG_LIFE_CLUB = 1;
    private static final String ARG_DATE_TO = ".ARG_DATE_TO";
    /**
     * Items per page; the same value goes to the UpdateDataManager and to every TimelineCommand,
     * so both agree on page size.
     */
    private static final int PAGE_SIZE = 10;
    private long studentId;
    /**
     * Upper time bound for the next timeline request: reset to now on a first request, then
     * replaced by the date each loaded page reports.
     */
    private long dateTo;
    //Views
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    //Adapter
    private NewTimelineListBaseAdapter timelineListBaseAdapter;
    private ImageLoader imageLoader;
    private UpdateDataManager updateDataManager;


    public NewTimelineListFragment() {
        // Required empty public constructor
    }

    /**
     * The date travels in the arguments bundle, and the fragment is built through the empty
     * constructor, so the framework can recreate it with the same arguments.
     */
    public static NewTimelineListFragment newInstance(long dateTo) {
        NewTimelineListFragment fragment = new NewTimelineListFragment();
        Bundle args = new Bundle();

        args.putLong(ARG_DATE_TO, dateTo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already built a manager, which asks this fragment for its pages and
        // has asked for the first. A saved copy is only a plain manager, so it is read back only
        // when none exists yet.
        if (savedInstanceState != null && updateDataManager == null) {
            updateDataManager = savedInstanceState.getParcelable("UPDATE_MANAGER_KEY");
        }
        // The layout manager gets an inner listener that is bound to updateDataManager, so this
        // step must run after that manager exists.
        VerticalLayoutManager linearLayoutManager = new VerticalLayoutManager(getActivity(),
                updateDataManager.new OverScrollListener());
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(getString(R.string.your_updates));
        imageLoader = new ImageLoader(getContext());
        // Read once per view; every loader query and every command below filters by this id.
        studentId = getApplication().getStudentId();
        View view = inflater.inflate(R.layout.fragment_timeline_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.timeline_recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        timelineListBaseAdapter = new NewTimelineListBaseAdapter(this, imageLoader, getFragmentManager());
        // The footer stays visible until the first timeline cursor reaches onLoadFinished, which
        // hides it.
        timelineListBaseAdapter.showFooter(true);
        recyclerView.setAdapter(timelineListBaseAdapter);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Images load while the list is idle or dragged by a finger, and they pause while
                // it settles after a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    imageLoader.resume("IMAGE_TAG_TIMELINE");
                } else {
                    imageLoader.pause("IMAGE_TAG_TIMELINE");
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Analytics.track(getContext(), R.string.category_timeline, R.string.action_timeline_pull_to_refresh);
                // A refresh counts as a first request: the manager resets and dateTo returns to
                // now. The progress bar stays hidden because startLoading shows it only when
                // isRefresh is false.
                startLoading(true, true);
            }
        });
        // The manager passes the offset of the page it wants. Offset 0 reaches startLoading as a
        // first request, which resets state and reloads life clubs. Any other offset only fetches
        // the next timeline page from the stored dateTo.
        updateDataManager = new UpdateDataManager(PAGE_SIZE, timelineListBaseAdapter) {
            @Override
            public void onStartCommand(int pageSize, int offset) {
                Context context = NewTimelineListFragment.this.getContext();
                // The manager may fire while the fragment has no context, so analytics are skipped
                // in that case; startLoading does its own context check.
                if (context != null) {
                    Analytics.track(context, R.string.category_timeline, R.string.action_timeline_load_more);
                }
                NewTimelineListFragment.this.startLoading(offset == 0, false);
            }
        };
        // Loading starts from the manager while the view is built, so it begins before
        // onActivityCreated wires the over-scroll listener.
        updateDataManager.callCommand(0);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onActivityCreated only when no manager has been built yet.
        outState.putParcelable("UPDATE_MANAGER_KEY", updateDataManager);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running spinner when the fragment pauses; resetSwipeRefreshLayout accepts a
        // layout that was never created.
        resetSwipeRefreshLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shuts the image loader down and drops both loaders, so their cursors are released
        // through onLoaderReset.
        imageLoader.shutdown();
        getLoaderManager().destroyLoader(ARG_LIFE_CLUB);
        getLoaderManager().destroyLoader(ARG_TIMELINE);
        resetSwipeRefreshLayout();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Logger.d("TIMELINE", "Student id: " + studentId);
        Loader<Cursor> loader;
        switch (id) {
            case ARG_TIMELINE:
                // Timeline rows for this student, sorted by COL_5 descending and then by COL_1
                // descending to break ties.
                loader = CursorLoaderBuilder.forUri(DbProvider.contentUri("TIMELINE_QUERY"))
                        .where("COL_2 =?", String.valueOf(studentId))
                        .orderBy("COL_5 DESC, COL_1 DESC ")
                        .build(getContext());
                break;
            case ARG_LIFE_CLUB:
                // All life club rows for the student, with no sort order; their count decides
                // whether the header shows.
                loader = new CursorLoader(getActivity(), DbProvider.contentUri("life_club_table"), null,
                        "student_id =?", new String[]{String.valueOf(studentId)}, null);
                break;
            default:
                // Any id other than the two constants fails at once instead of returning a null
                // loader.
                throw new IllegalArgumentException("Did you forget support of new loader?");
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case ARG_TIMELINE:
                //Fill adapter
                timelineListBaseAdapter.showFooter(false);
                timelineListBaseAdapter.swapBaseCursor(data);
                updateDataManager.setAllItemsCount(timelineListBaseAdapter.getTimelineItemsCount());
                showProgressBar(false);
                break;
            case ARG_LIFE_CLUB:
                // The header shows only when at least one life club row exists, but even an empty
                // cursor is swapped in.
                timelineListBaseAdapter.showHeader(data.getCount() != 0);
                timelineListBaseAdapter.swapHeaderCursor(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case ARG_TIMELINE:
                // Releases the adapter's hold on a cursor that the loader is about to close.
                timelineListBaseAdapter.swapBaseCursor(null);
                break;
            case ARG_LIFE_CLUB:
                timelineListBaseAdapter.swapHeaderCursor(null);
                break;

            default:
                break;
        }
    }

    @Override
    public void onMedia(BaseDbModel contentType, Media media) {
        Logger.d("[media] " + media.id);
        // The adapter must pass a Timeline; any other BaseDbModel throws ClassCastException on
        // this cast.
        Timeline timeline = (Timeline) contentType;
        MediaDetailsActivity.startFromTimeline(getActivity(), timeline.date, media.id);
    }

    @Override
    public void onClick(BaseDbModel contentType, int position) {
        Timeline timeline = (Timeline) contentType;
        // Routing by timeline type: class and news open details by widget id, progress opens its
        // report, and media only logs.
        TimelineType timelineType = TimelineType.getByString(timeline.type);

        switch (timelineType) {
            case CLASS:
                ClassDetailsActivity.start(getActivity(), (int) TimelineListBaseAdapter.getWidgetId(timeline.widgetId),
                        true);
                break;
            case NEWS:
                NewsDetailsActivity.start(getActivity(), TimelineListBaseAdapter.getWidgetId(timeline.widgetId));
                break;
            case PROGRESS:
                ProgressDetailsActivity.start(getActivity(), timeline.progressReport, true);
                break;
            case MEDIA:
                Logger.d("Timeline onItemClick switch: Show media details");
                break;
            default:
                break;
        }
    }

    /**
     * A first request resets the manager, sets dateTo to now and also fetches life clubs between
     * dateTo and Utils.getOneYearSinceNowInMillis. Later pages fetch only the timeline, bounded by
     * the stored dateTo. isRefresh decides nothing except whether the full progress bar shows.
     * Both commands need an activity context; without one, the timeline request is only logged.
     */
    private void startLoading(boolean isFirstRequest, boolean isRefresh) {
        Context context = getActivity();
        if (isFirstRequest) {
            updateDataManager.reset();
            showProgressBar(!isRefresh);
            dateTo = System.currentTimeMillis();
            if (context != null) {
                LifeClubListCommand.start(context, studentId, LifeClubStatus.ALL, dateTo,
                        Utils.getOneYearSinceNowInMillis(), new NewTimelineListFragment.LifeClubCallback(this));
            }
        }
        if (context != null) {
            TimelineCommand.start(context, studentId, dateTo, PAGE_SIZE,
                    new TimelineCallback(this));
        } else {
            Logger.d(" can't start startLoading, context is null");
        }
    }

    /**
     * Adds the loaded page count and remembers the date to load the next page from.
     */
    private void onItemsLoaded(int updatedCount, long dateTo) {
        // Results can arrive after the fragment has left the screen; the guard then drops them,
        // leaving dateTo and the manager unchanged.
        if (!canShowFragment() || getActivity() == null) {
            return;
        }
        // This is the success path; failures reach the manager through managerAddUpdatedCount with
        // isFailed set.
        updateDataManager.addUpdatedCount(updatedCount, false);
        this.dateTo = dateTo;
    }

    private void managerAddUpdatedCount(int count, boolean isFailed) {
        if (!canShowFragment() || getActivity() == null) {
            return;
        }
        // Same guard as onItemsLoaded; the failure callback uses this method to tell the manager
        // that a page ended.
        updateDataManager.addUpdatedCount(count, isFailed);
    }

    private void setRefreshingSwipeRefreshLayout(boolean isRefreshing) {
        if (!canShowFragment() || getActivity() == null) {
            return;
        }
        // The guard keeps a late command callback from touching the view of a fragment that is no
        // longer shown.
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }

    /**
     * Unlike the other helpers, this checks only for a null layout, so it still works from onPause
     * and onDestroy.
     */
    private void resetSwipeRefreshLayout() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }

    private void restartLoader(int loaderId) {
        if (!canShowFragment() || getActivity() == null) {
            return;
        }
        // restartLoader is used rather than initLoader, so each successful command reloads from
        // the database even when the loader already holds a cursor.
        getLoaderManager().restartLoader(loaderId, null, this);
    }

    /**
     * Static, so the callback holds no implicit reference to the fragment; the fragment goes to
     * the base class and is handed back to each hook.
     */
    public static class LifeClubCallback
            extends LifeClubListCommand.LifeClubListCommandCallback<NewTimelineListFragment> {

        protected LifeClubCallback(NewTimelineListFragment listener) {
            super(listener);
        }

        @Override
        protected void onSuccess(NewTimelineListFragment listener) {
            // Once the life clubs are stored, reloading their cursor refreshes the header.
            listener.restartLoader(ARG_LIFE_CLUB);
        }

        @Override
        protected void onFailure(NewTimelineListFragment listener, BaseCommand.RequestError error) {
            listener.showError(error);
        }
    }

    public static class TimelineCallback extends TimelineCommand.TimelineCommandCallback<NewTimelineListFragment> {

        protected TimelineCallback(NewTimelineListFragment listener) {
            super(listener);
        }

        @Override
        public void onItemsLoaded(int updatedCount, long dateTo) {
            // Unlike onSuccess and onFailure, this hook fetches the listener itself and skips the
            // call when the listener is null.
            NewTimelineListFragment listener = getListener();
            if (listener != null) {
                listener.onItemsLoaded(updatedCount, dateTo);
            }
        }

        @Override
        protected void onSuccess(NewTimelineListFragment listener) {
            // The progress bar is hidden, the timeline cursor is reloaded from the database, and
            // then the swipe spinner stops.
            listener.showProgressBar(false);
            listener.restartLoader(ARG_TIMELINE);
            listener.setRefreshingSwipeRefreshLayout(false);
        }

        @Override
        protected void onFailure(NewTimelineListFragment listener, BaseCommand.RequestError error) {
            listener.showProgressBar(false);
            listener.showError(error);
            // Reports zero items with the failure flag, so the manager's pending page ends with
            // nothing added.
            listener.managerAddUpdatedCount(0, true);
            listener.setRefreshingSwipeRefreshLayout(false);
        }
    }


}
