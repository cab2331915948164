/*
 * Shows a student's media as a scrolling list grouped by categories. onViewCreated creates a Glide
 * image loader, a result receiver and the view holder. It then starts SerialMediaCommand and a
 * chain of loaders: the category query runs first, and its completion starts the media query.
 * Scrolling near the end calls onLoadMore, which starts MediaCommand from the last row's id and
 * reports through MediaCallback. Both command paths clear the upload and progress indicators and
 * publish the timing started by speedTracker.
 */
package com.ef.parents.ui.fragments.media;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.parents.R;
import com.ef.parents.api.model.MediaResponse;
import com.ef.parents.commands.AppResultReceiver;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.MediaCommand;
import com.ef.parents.commands.rest.SerialMediaCommand;
import com.ef.parents.database.DbProvider;
import com.ef.parents.interactors.MediaListInteractor;
import com.ef.parents.models.MediaRow;
import com.ef.parents.presenters.NewMediaViewHolder;
import com.ef.parents.ui.activities.MediaDetailsActivity;
import com.ef.parents.ui.adapters.NewMediaListAdapter;
import com.ef.parents.ui.fragments.BaseFragment;
import com.ef.parents.ui.listeners.MediaScrolListener;
import com.ef.parents.utils.image.IImageLoader;
import com.ef.parents.utils.image.glide.GlideImageLoader;

import java.util.ArrayList;

public class NewMediaListFragment extends BaseFragment implements
        MediaScrolListener.Listener, AppResultReceiver.CommandListener {
    public static final String FTAG = NewMediaListFragment.class.getName();

    /**
     * Loader ids for the media rows and the category rows. The same ids are used in
     * onCreateLoader, onLoadFinished and onDestroy.
     */
    private static final int MEDIA_LOADER_ID = 1001;
    private static final int MEDIA_CATEGORY_LOADER_ID = 1002;
    private NewMediaViewHolder viewHolder;
    private long studentId;
    private IImageLoader imageLoader;
    private MediaListInteractor mediaListInteractor;
    /**
     * Created once in initMemberFields and reused for every load-more request.
     */
    private MediaCommand.MediaCommandCallback mediaCommandCallback;
    /**
     * Results of SerialMediaCommand arrive through this receiver. Its listener is set in onResume
     * and cleared in onPause.
     */
    private AppResultReceiver resultReceiver;

    public static NewMediaListFragment newInstance() {
        NewMediaListFragment fragment = new NewMediaListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_media, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedState) {
        super.onViewCreated(view, savedState);
        imageLoader = new GlideImageLoader(getContext());
        // new Handler() binds to the current thread's looper, which is the main thread here.
        resultReceiver = new AppResultReceiver(new Handler(), this);
        viewHolder = new NewMediaViewHolder(view, imageLoader, mediaClickListener);
        viewHolder.addScrollingListener(this);
        // The list stays hidden until the media loader returns at least one row.
        viewHolder.showContent(false);

        // Hide the progress placeholder after a timeout
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewHolder.showProgressPlaceHolder(false);
            }
        }, 15 * 1000);

        mediaListInteractor = new MediaListInteractor();
        // The order matters: initMemberFields sets studentId before initModel uses it for the
        // command and the loader selections.
        initMemberFields();
        executeAnalytics();
        initInterface();
        initModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        resultReceiver.setupListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        resultReceiver.setupListener(null);
    }

    @Override
    public void onCommandSuccess(Bundle arg0) {
        viewHolder.showUploadState(false);
        viewHolder.showProgressPlaceHolder(false);
        trackStats();
    }

    @Override
    public void onCommandFailed(Bundle arg0) {
        viewHolder.showUploadState(false);
        viewHolder.showProgressPlaceHolder(false);
        trackStats();
    }

    private void initModel() {
        speedTracker.start();
        viewHolder.showProgressPlaceHolder(true);
        // This command reports to onCommandSuccess and onCommandFailed through resultReceiver, not
        // through MediaCallback.
        new SerialMediaCommand(studentId).start(getContext(), resultReceiver);
        // Only the category loader starts here. The media loader is started when categories finish
        // loading.
        getLoaderManager().initLoader(MEDIA_CATEGORY_LOADER_ID, Bundle.EMPTY, callbacks);
    }

    private void executeAnalytics() {
        trackView(R.string.view_media_list);
    }

    private void initInterface() {
        viewHolder.showProgressPlaceHolder(true);
        setTitle(getString(R.string.media_title));
    }

    private void initMemberFields() {
        studentId = getApplication().getStudentId();
        mediaCommandCallback = new MediaCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment created this image loader, so it shuts it down here.
        imageLoader.shutdown();
        getLoaderManager().destroyLoader(MEDIA_LOADER_ID);
        getLoaderManager().destroyLoader(MEDIA_CATEGORY_LOADER_ID);
    }

    public void trackStats() {
        // The screen timing is only published while the fragment is attached, because it needs
        // getApplication and resources.
        if (!isAdded()) return;
        speedTracker.end()
                .publish(getApplication(), R.string.action_timing_media_index_gallery, R.string.action_timing_media_index_gallery, R.string.action_timing_media_index_gallery);
    }

    @Override
    public void onScrollStart() {
        // Image requests tagged "MEDIA_TAG" are paused while the list scrolls and resumed when it
        // stops.
        imageLoader.pause("MEDIA_TAG");
    }

    @Override
    public void onScrollStop() {
        imageLoader.resume("MEDIA_TAG");
    }

    @Override
    public void onLoadMore() {
        // The next page is requested from the id of the last row in the list. The upload indicator
        // stays on until MediaCallback clears it.
        MediaRow lastRow = mediaListInteractor.getLastItemInList(viewHolder);
        MediaCommand.start(getActivity(), studentId, lastRow.getId(), mediaCommandCallback);
        viewHolder.showUploadState(true);
    }

    private NewMediaListAdapter.ClickListener mediaClickListener = new NewMediaListAdapter.ClickListener() {
        @Override
        public void onMediaSelect(long id, int position) {
            MediaDetailsActivity.start(getActivity(), id, position);
            // The timer restarts on each selection, and the next trackStats call ends it.
            speedTracker.start();
        }
    };

    public static class MediaCallback extends MediaCommand.MediaCommandCallback<NewMediaListFragment> {

        protected MediaCallback(NewMediaListFragment listFragment) {
            super(listFragment);
        }

        @Override
        protected void onSuccess(NewMediaListFragment handler) {

            // The load-more result clears the indicators on both paths. Only failure also shows
            // the error.
            handler.viewHolder.showUploadState(false);
            handler.viewHolder.showProgressPlaceHolder(false);
            handler.trackStats();
        }

        @Override
        protected void onFailure(NewMediaListFragment handler, BaseCommand.RequestError error) {
            handler.viewHolder.showUploadState(false);
            handler.viewHolder.showProgressPlaceHolder(false);
            handler.showError(error);
            handler.trackStats();
        }

        /**
         * Left empty, so per-item results of the command are not used here.
         */
        @Override
        protected void onHandled(int status, int statusCode, int uploadedCount, ArrayList<MediaResponse> mediaResponses) {
        }
    }

    private final LoaderManager.LoaderCallbacks<Cursor> callbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            String selection = null;
            String[] selectionArgs = null;
            String sortOrder = null;
            Uri uri = null;
            switch (id) {
                case MEDIA_CATEGORY_LOADER_ID:
                    uri = DbProvider.contentUri("media_category_table");
                    selectionArgs = new String[]{String.valueOf(studentId)};
                    selection = "student_id =?";
                    // Categories are ordered newest date first and media newest id first.
                    sortOrder = "date DESC";
                    break;

                case MEDIA_LOADER_ID:
                    uri = DbProvider.contentUri("media_table");
                    selectionArgs = new String[]{String.valueOf(studentId)};
                    selection = "student_id =?";
                    sortOrder = "_id DESC";
                    break;
            }
            return new CursorLoader(getActivity(), uri, null, selection, selectionArgs, sortOrder);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            switch (loader.getId()) {
                case MEDIA_CATEGORY_LOADER_ID:
                    // The null first argument means only the categories are updated.
                    viewHolder.update(null, data);
                    // The media query starts only after categories are available. On later
                    // category reloads, initLoader reuses the existing media loader instead of
                    // creating a new one.
                    getLoaderManager().initLoader(MEDIA_LOADER_ID, Bundle.EMPTY, callbacks);
                    break;
                case MEDIA_LOADER_ID:
                    viewHolder.update(data, null);
                    // The list is shown only when media rows exist. An empty cursor leaves it
                    // hidden.
                    viewHolder.showContent(data.getCount() > 0);
                    break;
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }

    };

}
