/*
 * Switches one media page between an image mode and a playable mode, and shows playback progress.
 * showImage and showVideoItem each set the image, play icon, video, label and progress views
 * together, so whichever was called last decides the layout. showAudio and showVideo both end in
 * showVideoItem. The progress setters only change text, so visibility comes from the mode or from
 * show/hideMediaCurrentProgress.
 */
package com.ef.parents.presenters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ef.parents.R;
import com.ef.parents.utils.image.IImageLoader;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

public class MediaDetailsPageViewHolder {

    protected VideoView video;
    protected ImageView imagePlayIcon;
    protected ProgressBar progress;
    protected TextView progressIndicator;
    protected ImageView image;
    protected TextView label;
    protected RelativeLayout mediaContainer;

    public MediaDetailsPageViewHolder(View view) {
        video = (VideoView) view.findViewById(R.id.video);
        imagePlayIcon = (ImageView) view.findViewById(R.id.image_play_icon);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        progressIndicator = (TextView) view.findViewById(R.id.text_progress);
        image = (ImageView) view.findViewById(R.id.image);
        label = (TextView) view.findViewById(R.id.label);
        mediaContainer = (RelativeLayout) view.findViewById(R.id.media_container);
    }

    public void showProgressBar(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * true shows the image and label and hides the play icon, video and progress; false does the
     * reverse and hides the label too. Visibility changes before the URL check, so an empty or
     * null url still switches the mode but loads nothing and leaves the image as it was; otherwise
     * the callback is passed to the loader.
     */
    public void showImage(boolean show, String url, PicassoImageLoader imageLoader, IImageLoader.Callback callback) {
        image.setVisibility(show ? View.VISIBLE : View.GONE);
        imagePlayIcon.setVisibility(show ? View.GONE : View.VISIBLE);
        video.setVisibility(show ? View.GONE : View.VISIBLE);

        label.setVisibility(show ? View.VISIBLE : View.GONE);
        progress.setVisibility(show ? View.GONE : View.VISIBLE);
        progressIndicator.setVisibility(show ? View.GONE : View.VISIBLE);

        if (TextUtils.isEmpty(url)) {
            return;
        }

        imageLoader.load(url).withPlaceholder(android.R.color.darker_gray)
                .withErrorImage(android.R.color.darker_gray).withCallback(callback).into(image);
    }

    public void showAudio(boolean show) {
        showVideo(show);
    }

    public void showVideo(boolean show) {
        showVideoItem(show);
    }


    /**
     * The presenter is used as a View.OnClickListener on the play icon, so a tap on the icon
     * reaches it.
     */
    public void setMediaClickListener(PlayableMediaPresenter presenter) {
        imagePlayIcon.setOnClickListener(presenter);
    }

    /**
     * Unlike showImage, this always hides the image and always shows the label; true shows the
     * video and progress and hides the play icon, while false shows only the play icon and hides
     * the video.
     */
    public void showVideoItem(boolean show) {
        image.setVisibility(View.GONE);
        imagePlayIcon.setVisibility(show ? View.GONE : View.VISIBLE);
        video.setVisibility(show ? View.VISIBLE : View.GONE);
        label.setVisibility(View.VISIBLE);
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
        progressIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void hideMediaCurrentProgress() {
        progress.setVisibility(View.GONE);
        progressIndicator.setVisibility(View.GONE);
    }

    public void showMediaCurrentProgress() {
        progress.setVisibility(View.VISIBLE);
        progressIndicator.setVisibility(View.VISIBLE);
    }

    public void updateProgress(String time) {
        progressIndicator.setText(time);
    }

    /**
     * The int goes to TextView.setText(int), so it must be a string resource id; a number that
     * isn't one makes the resource lookup throw.
     */
    public void setProgressToTheBegining(int resTime) {
        progressIndicator.setText(resTime);
    }

    public void updateLabel(String label) {
        this.label.setText(label);
    }

    public void showMedia(boolean show) {
        mediaContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
