/*
 * Binds a timeline entry's media to a row of up to three fixed image slots, each wrapped in a
 * clickable frame. The constructor fills two parallel lists, so slot i pairs containers.get(i)
 * with img.get(i). updateModel first hides the second and third slots and the row holding them. It
 * then reveals as many slots as there are media, capped at three, and gives each slot a click
 * handler and a thumbnail load through one shared MediaController. Clicks report the entry and its
 * media to whatever listener setMediaClickListener last stored, because each handler reads the
 * field at click time.
 */
package com.ef.parents.ui.adapters.viewholder.timeline;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.domain.media.MediaController;
import com.ef.parents.models.Media;
import com.ef.parents.models.Timeline;
import com.ef.parents.ui.adapters.TimelineListBaseAdapter;
import com.ef.parents.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MediaViewHolder extends TimelineViewHolder {

    /**
     * Upper bound on slots filled per entry; it matches the three frames and three image views
     * gathered in the constructor.
     */
    private static final int MAX_IMAGES_TO_SHOW = 3;

    public final TextView date;

    public final FrameLayout firstContainer;
    public final FrameLayout secondContainer;
    public final FrameLayout thirdContainer;

    public final LinearLayout otherImageContainer;

    /**
     * Index i here must match index i in containers; updateModel reads both lists with the same
     * loop index.
     */
    public final List<ImageView> img = new ArrayList<>();
    public final List<FrameLayout> containers = new ArrayList<>();

    private MediaController mediaController;

    private TimelineListBaseAdapter.TimelineClickListener mediaClickListener;


    public MediaViewHolder(View v, ImageLoader imageLoader) {
        super(v);

        date = (TextView) v.findViewById(R.id.widget_date);

        firstContainer = (FrameLayout) v.findViewById(R.id.first_container);
        secondContainer = (FrameLayout) v.findViewById(R.id.second_container);
        thirdContainer = (FrameLayout) v.findViewById(R.id.third_container);
        otherImageContainer = (LinearLayout) v.findViewById(R.id.containers);

        containers.add(firstContainer);
        containers.add(secondContainer);
        containers.add(thirdContainer);

        img.add((ImageView) v.findViewById(R.id.image_view_left));
        img.add((ImageView) v.findViewById(R.id.image_view_sec));
        img.add((ImageView) v.findViewById(R.id.image_view_thrd));

        // One controller per holder, reused across every rebind, with the same tag string passed
        // for every load it makes.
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
     * Leaves the first container's visibility untouched, so slot one is the only slot that stays
     * as laid out.
     */
    public void resetImageContainers() {
        otherImageContainer.setVisibility(View.GONE);
        secondContainer.setVisibility(View.GONE);
        thirdContainer.setVisibility(View.GONE);
    }

    public void updateModel(final Timeline item) {
        final List<Media> media = item.media;

        // Resetting before the empty check means a recycled row with no media does not keep
        // showing a second or third slot from its previous binding.
        resetImageContainers();

        if (media == null || media.isEmpty()) return;

        // Caps at three and otherwise uses the list size: five media give 3, two media give 2.
        int imageCount = MAX_IMAGES_TO_SHOW;
        if (MAX_IMAGES_TO_SHOW > media.size()) {
            imageCount = media.size();
        }

        showImageContainers(true, imageCount);

        for (int i = 0; i < imageCount; i++) {
            final Media currentMedia = media.get(i);

            // Replaces the listener on each bind, so a recycled frame never reports an earlier
            // entry; a null mediaClickListener makes the click do nothing.
            containers.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaClickListener != null) {
                        mediaClickListener.onMedia(item, currentMedia);
                    }
                }
            });

            ImageView imageView = img.get(i);
            // Clearing the old drawable first keeps a recycled view from showing the previous
            // entry's thumbnail while the new one loads.
            imageView.setImageDrawable(null);
            imageView.invalidate();
            imageView.setVisibility(View.VISIBLE);

            mediaController.loadMedia(imageView, currentMedia.thumbnailUrl, currentMedia.mediaTypeId);
        }
    }

    /**
     * Accepts counts 1 to 3 only; anything else throws. updateModel returns early on empty media,
     * so it never passes 0 here.
     */
    private void showImageContainers(boolean show, int imageCount) {
        switch (imageCount) {
            // One image needs no change, because resetImageContainers already hid the other slots
            // and the row.
            case 1:
                // everything is ready
                break;
            case 2:
                otherImageContainer.setVisibility(show ? View.VISIBLE : View.GONE);
                secondContainer.setVisibility(show ? View.VISIBLE : View.GONE);
                thirdContainer.setVisibility(View.GONE);
                break;
            case 3:
                otherImageContainer.setVisibility(show ? View.VISIBLE : View.GONE);
                secondContainer.setVisibility(show ? View.VISIBLE : View.GONE);
                thirdContainer.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            default:
                throw new IllegalArgumentException("Unsupported image amount: " + imageCount);
        }
    }

}
