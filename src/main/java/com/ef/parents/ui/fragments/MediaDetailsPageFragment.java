/*
 * Shows one media item (image, video or audio) on a pager page. onCreateView either draws the
 * Media parcelled into the arguments or, when NEED_UPDATE is set, starts a MediaCommand fetch and
 * a cursor loader over the local media table that draws the row for the current student and widget
 * id. The command's success callback restarts that loader so that fresh rows are drawn again.
 * Video goes through a PlayableMediaPresenter, which is paused on pause and on page changes and
 * reports errors and completion back here. Image loads, play outcomes and command results all end
 * the speed timer started in onCreateView through trackStats.
 */
package com.ef.parents.ui.fragments;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.parents.Logger;
import com.ef.parents.R;
import com.ef.parents.api.model.MediaResponse;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.MediaCommand;
import com.ef.parents.database.DbProvider;
import com.ef.parents.interactors.MediaDetailsPageInteractor;
import com.ef.parents.models.Media;
import com.ef.parents.models.MediaTypes;
import com.ef.parents.presenters.MediaDetailsPageViewHolder;
import com.ef.parents.presenters.PlayableMediaPresenter;
import com.ef.parents.ui.fragments.media.MediaDetailsFragment;
import com.ef.parents.ui.listeners.OnPageChangeListener;
import com.ef.parents.utils.image.IImageLoader;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

import java.util.ArrayList;

public class MediaDetailsPageFragment extends BaseFragment implements PlayableMediaPresenter.Listener,
    OnPageChangeListener {

  public static final String FTAG = MediaDetailsPageFragment.class.getName();
  public static final String ARG_MEDIA_OBJECT = "ARG_MEDIA_OBJECT";
  /**
   * Id of the single-row media query; initLoader and the restart after a successful fetch must use
   * the same id so the restart reruns this query.
   */
  private static final int MEDIA_LOADER_ID = 1001;
  private MediaDetailsPageViewHolder viewHolder;
  /**
   * Video presenter; it stays null until onCreateView, which is why onAttach, onPause and
   * onPageChange check it first.
   */
  private PlayableMediaPresenter mediaViewHolder;
  private MediaDetailsPageInteractor mediaDetailsPageInteractor;
  private long studentId;
  private PicassoImageLoader imageLoader;

  /**
   * The arguments carry either a Media under ARG_MEDIA_OBJECT, or NEED_UPDATE with the widget id
   * that the loader reads. The image loader is kept only in a field, not in the arguments.
   */
  public static MediaDetailsPageFragment newInstance(Bundle args, PicassoImageLoader loader) {
    MediaDetailsPageFragment fragment = new MediaDetailsPageFragment();
    fragment.setArguments(args);
    fragment.setImageLoader(loader);

    return fragment;
  }

  @Nullable
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Ended by trackStats once the image has loaded, playback has reported back or the media
    // command has finished.
    speedTracker.start();
    View v = inflater.inflate(R.layout.media_pager_item, container, false);
    viewHolder = new MediaDetailsPageViewHolder(v);
    mediaViewHolder = new PlayableMediaPresenter(viewHolder);
    this.mediaViewHolder.setContext(getContext());
    this.mediaDetailsPageInteractor = new MediaDetailsPageInteractor();
    this.studentId = getStudentId();
    Logger.d("SHARE","Student is : " + this.studentId);
    // getBoolean returns false when the key is absent, so the default path draws the parcelled
    // Media without any network call.
    boolean needUpdate = getArguments().getBoolean("NEED_UPDATE");

    if (needUpdate) {
      drawSingleMedia();
    } else {
      Media media = getArguments().getParcelable(ARG_MEDIA_OBJECT);
      drawPage(media);
    }

    return v;
  }

  /**
   * On first attach the presenter does not exist yet and onCreateView sets its context itself;
   * this only refreshes the context of a presenter that already exists.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    if (mediaViewHolder != null) {
      mediaViewHolder.setContext(context);
    }
  }

  @Override public void onPause() {
    super.onPause();
    if (mediaViewHolder != null) {
      mediaViewHolder.pause();
    }
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_media_details, menu);
  }

  /**
   * Stops playback when the pager moves away from this page.
   */
  @Override public void onPageChange(int position) {
    if (mediaViewHolder != null) {
      mediaViewHolder.pause();
    }
  }

  /**
   * Every playback outcome ends the same stream timer; only a time error also shows a message.
   */
  @Override public void onMediaPlayError() {
    trackStats(R.string.action_timing_media_detail_stream);
  }

  @Override public void onMediaPlayTimeError() {
    showMessage(R.string.video_error_msg);
    trackStats(R.string.action_timing_media_detail_stream);
  }

  @Override public void onComplete() {
    trackStats(R.string.action_timing_media_detail_stream);
  }

  public void setImageLoader(PicassoImageLoader imageLoader) {
    this.imageLoader = imageLoader;
  }

  /**
   * A null Media, such as a missing argument, leaves the page empty. The type comes from
   * mediaTypeId by position; types without a case get only the label.
   */
  private void drawPage(Media media) {
    if (media == null) {
      return;
    }

    viewHolder.setProgressToTheBegining(R.string.progress_zero_percentage);
    viewHolder.updateLabel(mediaDetailsPageInteractor.getLabel(getContext(), media));
    MediaTypes type = MediaTypes.getByPosition(media.mediaTypeId);
    switch (type) {
      case IMAGE:
        viewHolder.showProgressBar(true);
        // Both the success and the error callback hide the progress bar and publish timing, so a
        // failed image still ends the timer.
        viewHolder.showImage(true, media.getUrl(), imageLoader, new IImageLoader.Callback() {
          @Override public void onSuccess() {
            showProgressBar(false);
            trackStats(R.string.action_timing_media_detail_image);
          }

          @Override public void onError() {
            showProgressBar(false);
            trackStats(R.string.action_timing_media_detail_image);
          }
        });
        break;
      case VIDEO:
        // The listener is set before the model, so the presenter's callbacks reach this fragment.
        mediaViewHolder.setListener(this);
        mediaViewHolder.updateModel(media);
        mediaViewHolder.showPlaceholder(true);
        break;
      case AUDIO:
        viewHolder.showAudio(true);
        break;
    }
  }

  private void drawSingleMedia() {
    setTitle(getString(R.string.media));
    showProgressBar(true);
    // The container stays hidden until MediaCallback reports either outcome.
    showMediaContainer(false);

    MediaCommand.start(this.getActivity(), this.studentId, new MediaCallback(this));

    // The arguments are passed as loader args because onCreateLoader reads the widget id from
    // them.
    getLoaderManager().initLoader(MEDIA_LOADER_ID, getArguments(), loaderCallback);
  }

  private final LoaderManager.LoaderCallbacks<Cursor> loaderCallback =
      new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
          // For example, with student 7 and widget id 42 the selection is student_id = 7 AND _id =
          // 42. getLong yields 0 when the widget id is absent.
          return new CursorLoader(getActivity(), DbProvider.contentUri("media_table"),
              null, "student_id =? AND _id =?",
              new String[] { String.valueOf(studentId),
                  String.valueOf(args.getLong(MediaDetailsFragment.WIDGET_ID_KEY)) }, null);
        }

        @Override public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
          // An empty cursor draws nothing; only the first row is used.
          if (cursor.moveToFirst()) {
            Media media = new Media(cursor);
            drawPage(media);
          }
        }

        @Override public void onLoaderReset(Loader<Cursor> loader) {
        }
      };

  /**
   * Any exception from the image loader, including one thrown because no loader was set, is logged
   * and turned into null, so callers must handle a null bitmap.
   */
  public Bitmap getImageByKey(String key) {
    Logger.d("SHARE","getImageByKey for key: "+ key);
    Bitmap image = null;
    try
    {
      image = imageLoader.getImage(key);
    }
    catch (Exception e)
    {
      Logger.e("SHARE","Failed to obtain bitmap from cache", e);
      image = null;
    }
    Logger.d("SHARE","Student is : " + this.studentId);
    Logger.d("SHARE","Bitmap is : " + (image == null ? " is null " : " not null"));
    return image;
  }

  /**
   * Static, so it holds no implicit reference to the fragment; the fragment comes in as the
   * listener argument of each outcome. Both outcomes show the container again, and the paged
   * counts from onHandled are ignored.
   */
  private static class MediaCallback extends MediaCommand.MediaCommandCallback<MediaDetailsPageFragment> {

    protected MediaCallback(MediaDetailsPageFragment listener) {
      super(listener);
    }

    @Override protected void onSuccess(MediaDetailsPageFragment listener) {
      listener.showProgressBar(false);
      listener.showMediaContainer(true);
      // Reruns the query so the rows stored by the command are drawn.
      listener.restartLoader(MEDIA_LOADER_ID);
      listener.trackStats(R.string.action_timing_media_index_gallery);
    }

    @Override protected void onFailure(MediaDetailsPageFragment listener, BaseCommand.RequestError error) {
      listener.showProgressBar(false);
      listener.showMediaContainer(true);
      listener.showError(error);
      listener.trackStats(R.string.action_timing_media_index_gallery);

    }

    @Override protected void onHandled(int added, int all, int totalPages, ArrayList<MediaResponse> items) {

    }
  }

  /**
   * Skipped once the fragment is no longer added, because the command result can arrive after it
   * has left its activity.
   */
  private void restartLoader(int loaderId) {
    if (!isAdded()) {
      return;
    }
    getLoaderManager().restartLoader(loaderId, getArguments(), loaderCallback);
  }

  private void showMediaContainer(boolean show) {
    if (!isAdded() || getActivity() == null) {
      return;
    }

    viewHolder.showMedia(show);
  }

  /**
   * The one category is passed as all three publish arguments; nothing is published when the
   * fragment is detached or has no application.
   */
  public void trackStats(@StringRes int category) {
    if (!isAdded() || getApplication() == null) {
      return;
    }
    speedTracker.end().publish(getApplication(), category, category, category);
  }
}
