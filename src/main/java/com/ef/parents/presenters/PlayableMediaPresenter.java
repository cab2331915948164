/*
 * Plays a media item in the view holder's video view when the user taps it, and reports buffering
 * progress, the end of buffering and playback errors to a listener. setContext, setListener and
 * updateModel must run before the tap, because onClick and the player callbacks read those fields
 * without checking the references for null. Context and listener are held weakly, so if either is
 * collected, init returns early or the callback is skipped. Each tap sets up the video view again,
 * and playback starts once the player is prepared.
 */
package com.ef.parents.presenters;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;

import com.ef.parents.Logger;
import com.ef.parents.models.Media;

import java.lang.ref.WeakReference;

public class PlayableMediaPresenter implements View.OnClickListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /**
     * Buffering percentage at or above which buffering counts as finished.
     */
    private static final int MEDIA_COMPLETE_PLAYING = 100;

    private MediaDetailsPageViewHolder viewHolder;
    private WeakReference<Context> contextWeakRef;
    private WeakReference<Listener> listenerWeakRef;
    private Media model;

    public PlayableMediaPresenter(MediaDetailsPageViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        this.viewHolder.setMediaClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The video is shown before setup, so a failure in init can switch back to the
        // placeholder.
        viewHolder.showVideoItem(true);
        init(contextWeakRef.get(), model);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Hides buffering progress and starts playback only after preparation. Listeners on the
        // player itself are attached here because this callback is where the MediaPlayer is first
        // available.
        viewHolder.hideMediaCurrentProgress();
        viewHolder.video.start();
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Below 100 the percentage is shown, so 42 becomes "42%". At 100 or more the
                // progress hides and the listener receives onComplete.
                if (percent >= MEDIA_COMPLETE_PLAYING) {
                    viewHolder.hideMediaCurrentProgress();
                    if (listenerWeakRef.get() != null)
                        listenerWeakRef.get().onComplete();
                } else {
                    viewHolder.showMediaCurrentProgress();
                    viewHolder.updateProgress(String.format("%d%%", percent));
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.d("[video] mediaPlayer.onError");
                if(listenerWeakRef.get() != null)
                    listenerWeakRef.get().onMediaPlayError();
                return false;
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Only the info code -110 is forwarded, as a timing error, and every code returns
                // false.
                if (what == -110 && listenerWeakRef.get() != null)
                    listenerWeakRef.get().onMediaPlayTimeError();
                return false;
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // When playback ends, the video is swapped back to the placeholder.
        showPlaceholder(true);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.d("EFParents", "[video] video.onError: " + what + " " + extra);
        showPlaceholder(true);
        return false;
    }

    public void setContext(Context context) {
        this.contextWeakRef = new WeakReference<Context>(context);
    }

    public void setListener(Listener listener) {
        this.listenerWeakRef = new WeakReference<>(listener);
    }

    public void updateModel(final Media model) {
        this.model = model;
    }

    public void showPlaceholder(final boolean show) {
        // The flag is inverted: showing the placeholder hides the video item, and hiding it shows
        // the video item.
        viewHolder.showVideoItem(!show);
    }

    private MediaController mediacontroller;

    private void init(final Context context, final Media media) {

        if (context == null) {
            return;
        }
        // A failure while creating the controller or while parsing and setting the URI hides the
        // progress bar and falls back to the placeholder instead of propagating.
        try {
            mediacontroller = new android.widget.MediaController(context);

            mediacontroller.setAnchorView(viewHolder.video);
            viewHolder.video.setMediaController(mediacontroller);
            viewHolder.video.setVideoURI(Uri.parse(media.url));
            viewHolder.video.requestFocus();

            viewHolder.video.setOnPreparedListener(this);
            viewHolder.video.setOnCompletionListener(this);
            viewHolder.video.setOnErrorListener(this);
        } catch (Exception e) {
            viewHolder.showProgressBar(false);
            showPlaceholder(true);
            Logger.e("Failed to init media view", e);
        }
    }

    public void pause() {
        // The controller exists only after the first tap reaches its creation, so before that this
        // does nothing.
        if (mediacontroller != null) {
            mediacontroller.hide();
        }
    }


    public static interface Listener {
        void onComplete();

        void onMediaPlayError();

        void onMediaPlayTimeError();
    }
}
