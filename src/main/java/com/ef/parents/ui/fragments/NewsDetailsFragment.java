/*
 * Shows a single news item. A non-zero news id starts NewsDetailsCommand and loads the matching
 * row from news_details_table. An id of 0 instead loads from news_list_table through the
 * welcome-message loader and shows the default image. Both loaders share one callbacks object that
 * switches on the loader id and then fills in the same date, title and HTML content views.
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
import com.ef.parents.commands.rest.NewsDetailsCommand;
import com.ef.parents.database.DbProvider;
import com.ef.parents.presenters.NewsDetailsViewHolder;
import com.ef.parents.utils.Utils;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

public class NewsDetailsFragment extends BaseFragment {

  public static final String FTAG = NewsDetailsFragment.class.getName();
  /**
   * The class name is used as a prefix so these keys do not clash with other argument keys.
   */
  public static final String NEWS_ID_KEY = FTAG.concat("NEWS_ID_KEY");
  public static final String BUNDLE_KEY = FTAG.concat("BUNDLE_KEY");
  /**
   * Loader ids; they also choose the table queried and the image shown.
   */
  private static final int ARG_WELCOME_MESSAGE_NEWS = 0;
  private static final int ARG_DETAILS_NEWS = 1;

  private NewsDetailsViewHolder viewHolder;
  private PicassoImageLoader imageLoader;
  private long studentId;
  private long newsId;

  /**
   * Passing 0 gives the welcome-message path instead of a details fetch.
   */
  public static NewsDetailsFragment newInstance(long newsId) {
    NewsDetailsFragment fragment = new NewsDetailsFragment();
    Bundle bundle = new Bundle();
    bundle.putLong(NEWS_ID_KEY, newsId);

    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Set before the view exists because the loader queries and image display read these fields.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.studentId = getStudentId();
    this.imageLoader = new PicassoImageLoader(getContext());
  }

  @Nullable
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    return inflater.inflate(R.layout.fragment_news_details, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewHolder = new NewsDetailsViewHolder(view);
    viewHolder.showProgressPlacehodler(true);
    trackView(R.string.view_news_detail);
    setTitle(getString(R.string.news));
    // getLong returns 0 when the key is absent, so missing arguments lead to the welcome-message
    // branch.
    this.newsId = getArguments().getLong(NEWS_ID_KEY);
    if (this.newsId != 0) {
      // The timer is only started on this path, because only the NewsDetailsCallback outcomes end
      // it.
      speedTracker.start();
      NewsDetailsCommand.start(this.getActivity(), this.studentId, this.newsId, new NewsDetailsCallback(this));
      // Bundle.EMPTY is enough because the queries read newsId and studentId from fields rather
      // than from args.
      getLoaderManager().initLoader(ARG_DETAILS_NEWS, Bundle.EMPTY, callbacks);
    } else {
      getLoaderManager().initLoader(ARG_WELCOME_MESSAGE_NEWS, Bundle.EMPTY, callbacks);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Both ids are destroyed because either one may have been started; destroying an id that was
    // never started does nothing.
    getLoaderManager().destroyLoader(ARG_DETAILS_NEWS);
    getLoaderManager().destroyLoader(ARG_WELCOME_MESSAGE_NEWS);
  }

  private final LoaderManager.LoaderCallbacks<Cursor> callbacks =
      new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
          switch (id) {
            case ARG_WELCOME_MESSAGE_NEWS:
              return new CursorLoader(getActivity(),
                  DbProvider.contentUri("news_list_table"), null,
                  "student_id =? AND news_id =?",
                  new String[] { String.valueOf(studentId), String.valueOf(newsId) },
                  "published_date DESC");
            case ARG_DETAILS_NEWS:
              return new CursorLoader(getActivity(),
                  DbProvider.contentUri("news_details_table"), null,
                  "_id =? AND student_id =?",
                  new String[] { String.valueOf(newsId), String.valueOf(studentId) }, null);
          }
          // Unknown ids get no loader.
          return null;
        }

        @Override public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
          // An empty cursor leaves the progress placeholder as it is.
          if (!cursor.moveToFirst()) {
            return;
          }

          switch (loader.getId()) {
            case ARG_WELCOME_MESSAGE_NEWS:
              viewHolder.showDefaultNewsImage();
              break;
            case ARG_DETAILS_NEWS:
              viewHolder.showNewsImage(imageLoader, cursor.getString(
                  cursor.getColumnIndex("image_url")));
              break;
          }

          // After a successful moveToFirst the count is at least 1, so this hides the placeholder.
          viewHolder.showProgressPlacehodler(cursor.getCount() == 0);

          // published_date is stored in milliseconds and shown as a medium-format date.
          viewHolder.showDate(Utils.getMediumDateFromMilliseconds(getActivity(), cursor
              .getLong(cursor.getColumnIndex("published_date"))));

          viewHolder.showTitle(cursor.getString(cursor.getColumnIndex("title")));

          // The content column holds HTML, loaded with a UTF-8 charset.
          viewHolder.showContent(cursor.getString(
              cursor.getColumnIndex("content")), "text/html; charset=utf-8", "UTF-8");
        }

        @Override public void onLoaderReset(Loader<Cursor> loader) {

        }
      };

  public static class NewsDetailsCallback
      extends NewsDetailsCommand.NewsDetailsCommandCallback<NewsDetailsFragment> {

    protected NewsDetailsCallback(NewsDetailsFragment listener) {
      super(listener);
    }

    /**
     * The fetched row reaches the screen through the loader, so the outcome only hides the
     * placeholder and ends the timer. Failure is handled the same way and shows no error.
     */
    @Override protected void onSuccess(NewsDetailsFragment listener) {
      listener.viewHolder.showProgressPlacehodler(false);

      listener.trackStats();
    }

    @Override protected void onFailure(NewsDetailsFragment listener, BaseCommand.RequestError error) {
      listener.viewHolder.showProgressPlacehodler(false);

      listener.trackStats();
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
        .publish(getApplication(), R.string.action_timing_news_detail, R.string.action_timing_news_detail,
            R.string.action_timing_news_detail);
  }
}
