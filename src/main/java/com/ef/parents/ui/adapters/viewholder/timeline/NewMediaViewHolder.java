/*
 * Binds a timeline entry to a single TimelineMedia view, handing it up to three media, a click
 * callback and a shared MediaController. updateModel picks a path from the App.REFACTORING_MODE
 * flag. The legacy path reads media straight from item.media and reports clicks to the listener
 * set through the first setMediaClickListener overload. The modern path expects the first element
 * of item.media to be a TestTimelineMedia, uses that element's own media list, and reports clicks
 * to the listener from the second overload. Both paths return without touching the view when
 * item.media is null or empty.
 */
package com.ef.parents.ui.adapters.viewholder.timeline;

import android.view.View;
import android.widget.TextView;

import com.ef.parents.App;
import com.ef.parents.R;
import com.ef.parents.domain.media.MediaController;
import com.ef.parents.models.Media;
import com.ef.parents.models.Timeline;
import com.ef.parents.test.dto.TestTimelineMedia;
import com.ef.parents.ui.adapters.TimelineListBaseAdapter;
import com.ef.parents.ui.views.view.TimelineMedia;
import com.ef.parents.utils.image.ImageLoader;

import java.util.List;

public class NewMediaViewHolder extends TimelineViewHolder {

    private static final int MAX_IMAGES_TO_SHOW = 3;

    private TextView date;
    private TimelineMedia timelineMedia;

    private MediaController mediaController;

    /**
     * Each field is read by only one of the two update paths, chosen by App.REFACTORING_MODE.
     */
    private TimelineListBaseAdapter.TimelineClickListener mediaClickListener; // legacy uses
    private com.ef.parents.test.TimelineListBaseAdapter.TimelineClickListener testMediaClickListener;

    public NewMediaViewHolder(View v, ImageLoader imageLoader) {
        super(v);

        date = (TextView) v.findViewById(R.id.widget_date);

        timelineMedia = (TimelineMedia) v.findViewById(R.id.timeline_media);

        mediaController = new MediaController(imageLoader);
        mediaController.setTag("IMAGE_TAG_TIMELINE");
    }

    public void setDate(String date) {
        this.date.setText(date);
    }

    public void setMediaClickListener(TimelineListBaseAdapter.TimelineClickListener listener) {
        mediaClickListener = listener;
    }

    /**
     * Java picks the overload from the declared listener type at compile time, so callers choose
     * which path their clicks come from.
     */
    public void setMediaClickListener(com.ef.parents.test.TimelineListBaseAdapter.TimelineClickListener listener) {
        testMediaClickListener = listener;
    }

    /**
     * Shows or hides the whole media view, not individual slots.
     */
    public void resetImageContainers(boolean visible) {
        timelineMedia.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updateModel(final Timeline item) {
        if (App.REFACTORING_MODE) {
            updateModelModern(item);
        } else {
            updateModelLegacy(item);
        }
    }

    private void updateModelLegacy(final Timeline item) {
        final List<Media> media = item.media;

        // An early return leaves the view's previous content and visibility as they were; callers
        // control visibility through resetImageContainers.
        if (media == null || media.isEmpty()) return;

        int imagesToShow = MAX_IMAGES_TO_SHOW;
        if (MAX_IMAGES_TO_SHOW > media.size()) {
            imagesToShow = media.size();
        }

        // Copies only the first imagesToShow items. Four media give an array of three, and the
        // rest are ignored.
        Media[] newMedia = new Media[imagesToShow];
        for (int idx = 0; idx < newMedia.length; idx++) {
            newMedia[idx] = media.get(idx);
        }

        // Clicks read mediaClickListener when they happen, so a listener set after binding still
        // receives them.
        timelineMedia.setMedia(new TimelineMedia.TimelineMediaListener() {
            @Override public void onClick(Media clickedMedia) {
                if (mediaClickListener != null) {
                    mediaClickListener.onMedia(item, clickedMedia);
                }
            }
        }, mediaController, newMedia);
    }

    private void updateModelModern(final Timeline item) {
        if (item.media == null || item.media.isEmpty()) return;

        // Throws ClassCastException if the first element is not a TestTimelineMedia. Elements
        // after index 0 are never read.
        TestTimelineMedia mediaItem = (TestTimelineMedia) item.media.get(0);
        List<Media> media = mediaItem.getMedia();

        int imagesToShow = MAX_IMAGES_TO_SHOW;
        // Same cap as the legacy path, applied to the unwrapped list rather than to item.media.
        if (MAX_IMAGES_TO_SHOW > media.size()) {
            imagesToShow = media.size();
        }

        Media[] newMedia = new Media[imagesToShow];
        for (int idx = 0; idx < newMedia.length; idx++) {
            newMedia[idx] = media.get(idx);
        }

        timelineMedia.setMedia(new TimelineMedia.TimelineMediaListener() {
            @Override public void onClick(Media clickedMedia) {
                if (testMediaClickListener != null) {
                    testMediaClickListener.onMedia(item, clickedMedia);
                }
            }
        }, mediaController, newMedia);
    }

}
