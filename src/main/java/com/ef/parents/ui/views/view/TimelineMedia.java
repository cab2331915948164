/*
 * Shows up to three media thumbnails in a RelativeLayout. setMedia asks MediaPolicy for the policy
 * matching the item count and takes its sizes, positions and padding. It then adds one ImageView
 * per item in order, each with a placeholder drawable, a load request to MediaController and a
 * click handler that reports the item to the listener.
 */
package com.ef.parents.ui.views.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ef.parents.R;
import com.ef.parents.domain.media.MediaController;
import com.ef.parents.models.Media;

public class TimelineMedia extends RelativeLayout {

    public TimelineMedia(Context context) {
        super(context);
    }

    public TimelineMedia(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimelineMedia(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public TimelineMedia(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setMedia(TimelineMediaListener onClickListener, MediaController mediaController, Media... media) {
        // Empty input returns before removeAllViews, so the views already shown stay.
        if (media.length == 0) return;
        removeAllViews();
        // More than three items makes this throw IllegalArgumentException.
        ComposePolicy mediaPolicy = MediaPolicy.getInstance().getCompositionPolicy(media.length);
        LayoutParams[] params = mediaPolicy.calculateLayoutParams(getContext());
        params = mediaPolicy.composePositions(getContext(), params);
        int[][] padding = mediaPolicy.preparePadding();


        for (int i = 0; i < media.length; i++) {
            final Media file = media[i];
            ImageView imageView = new ImageView(getContext());
            // The policies' RIGHT_OF and BELOW rules refer to these ids, so each image needs its
            // id from generateIdByIdx.
            imageView.setId(Params.generateIdByIdx(i));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null listener makes clicks do nothing.
                    if (onClickListener != null) {
                        onClickListener.onClick(file);
                    }
                }
            });
            imageView.setPadding(padding[i][0], padding[i][1], padding[i][2], padding[i][3]);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.imageview_common_placeholder));
            mediaController.loadMedia(imageView, file.thumbnailUrl, file.mediaTypeId);
            addView(imageView, params[i]);
        }
    }

    public interface TimelineMediaListener {
        void onClick(Media media);

    }
}
