/*
 * Shows the current student's news as a paged list, newest first. A cursor loader over
 * news_list_table feeds the adapter and gives UpdateDataManager the total row count. The manager
 * asks for pages through onStartCommand, which runs NewsCommand for up to PAGE_SIZE items starting
 * from dateTo. NewsCallback passes on the number of items added and the next dateTo, so the next
 * page continues from there. New rows reach the screen only through the loader, never from the
 * callback.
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
import com.ef.parents.commands.rest.NewsCommand;
import com.ef.parents.convertors.CursorToNewsConverter;
import com.ef.parents.database.DbProvider;
import com.ef.parents.models.BaseDbModel;
import com.ef.parents.models.News;
import com.ef.parents.presenters.NewsListViewHolder;
import com.ef.parents.ui.UpdateDataManager;
import com.ef.parents.ui.activities.NewsDetailsActivity;
import com.ef.parents.ui.adapters.OnClickListener;
import com.ef.parents.utils.Utils;

import java.util.List;

public class NewsListFragment extends BaseFragment {

  public static final String FTAG = NewsListFragment.class.getName();
  /**
   * Used both as the manager's page size and as the item limit of each command.
   */
  private final int PAGE_SIZE = 10;

  private NewsListViewHolder viewHolder;
  private UpdateDataManager updateDataManager;
  /**
   * Paging position sent with each request; it starts at the current time and is replaced by the
   * value reported in onItemsLoaded.
   */
  protected long dateTo;
  private long studentId;
  private OnClickListener newsOnClickListener = new OnClickListener() {
    @Override public void onClick(BaseDbModel model, int position) {
      News item = (News) model;
      // The item id is narrowed to int for the details screen.
      NewsDetailsActivity.start(getActivity(), item.id.intValue());
    }
  };
  private final LoaderManager.LoaderCallbacks<Cursor> callbacks =
      new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
          return new CursorLoader(getActivity(), DbProvider.contentUri("news_list_table"),
              null, "student_id =?",
              new String[] { String.valueOf(studentId) },
              "published_date DESC");
        }

        @Override public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
          boolean hasItems = cursor.getCount() > 0;
          // With no rows the placeholder stays until a NewsCallback outcome hides it.
          if (hasItems) {
            viewHolder.showProgressPlaceholder(false);
          }
          // The total row count tells the manager how many items the list already holds.
          updateDataManager.setAllItemsCount(cursor.getCount());

          List<News> messageList = new CursorToNewsConverter().convert(cursor);
          viewHolder.update(messageList);
          viewHolder.showContent();
        }

        @Override public void onLoaderReset(Loader<Cursor> loader) {
          // Clears the list when the loader's cursor is released.
          viewHolder.update(null);
        }
      };

  public static NewsListFragment newInstance() {
    NewsListFragment fragment = new NewsListFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Nullable
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    return inflater.inflate(R.layout.fragment_news_list_recycle, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewHolder = new NewsListViewHolder(view, newsOnClickListener);
    viewHolder.showProgressPlaceholder(true);
    trackView(R.string.view_news_list);
    setTitle(getString(R.string.news));
    this.studentId = getApplication().getStudentId();
    // Also restarted in onStartCommand, so each page request gets its own timing.
    speedTracker.start();

    updateDataManager = new UpdateDataManager(PAGE_SIZE, viewHolder.getAdapter()) {
      // pageIndex and pageCount are ignored and the offset is always 0; paging follows dateTo
      // instead. For example, the first request sends the current time, and if onItemsLoaded then
      // reports T, the next request sends T.
      @Override public void onStartCommand(int pageIndex, int pageCount) {
        speedTracker.start();
        NewsCommand.start(getActivity(), studentId, dateTo, PAGE_SIZE, 0,
            new NewsCallback(NewsListFragment.this));
      }
    };
    // dateTo must hold the current time before the first page is requested, since onStartCommand
    // reads it.
    dateTo = Utils.getCurrentTimeInMillis();
    updateDataManager.callCommand(0);
    // Id 0 matches the loader destroyed in onDestroy.
    getLoaderManager().initLoader(0, Bundle.EMPTY, callbacks);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    // The manager is saved as a Parcelable so onActivityCreated can read it back.
    outState.putParcelable("UPDATE_MANAGER_KEY", updateDataManager);
    super.onSaveInstanceState(outState);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    getLoaderManager().destroyLoader(0);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // onActivityCreated runs after onViewCreated, which has already built a manager that asks
    // this fragment for its pages. A saved copy is only a plain manager, so it is read back only
    // when none exists yet.
    if (savedInstanceState != null && updateDataManager == null) {
      updateDataManager =
          (UpdateDataManager) savedInstanceState.getParcelable("UPDATE_MANAGER_KEY");
    }
    // The over-scroll listener is an inner instance of the current manager, so scrolling asks this
    // manager for the next page.
    viewHolder.setLayoutManager(updateDataManager.new OverScrollListener());
  }

  public static class NewsCallback extends NewsCommand.NewsCommandCallback<NewsListFragment> {
    protected NewsCallback(NewsListFragment listener) {
      super(listener);
    }

    @Override
    protected void onSuccess(NewsListFragment listener) {
      listener.viewHolder.showProgressPlaceholder(false);

      listener.trackStats();
    }

    @Override
    protected void onFailure(NewsListFragment listener, BaseCommand.RequestError error) {
      listener.viewHolder.showProgressPlaceholder(false);
      // Only the list screen shows the error; afterwards zero items are reported with the failure
      // flag set.
      listener.showError(error);

      listener.trackStats();

      listener.updateDataManager.addUpdatedCount(0, true);
    }

    @Override
    public void onItemsLoaded(int addedCount, long dateTo) {
      // The fragment can be gone when items arrive, in which case the result is dropped.
      NewsListFragment newsListFragment = getListener();

      if (newsListFragment != null) {
        newsListFragment.updateDataManager.addUpdatedCount(addedCount, false);

        // The next page request starts from this value.
        newsListFragment.dateTo = dateTo;
      }
    }
  }

  /**
   * Nothing is published once the fragment is detached.
   */
  public void trackStats() {
    if (!isAdded()) {
      return;
    }
    speedTracker.end()
        .publish(getApplication(), R.string.action_timing_news_index, R.string.action_timing_news_index,
            R.string.action_timing_news_index);
  }
}
