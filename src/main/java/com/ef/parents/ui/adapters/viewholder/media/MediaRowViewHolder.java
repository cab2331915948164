/*
 * Binds one media list row: a caption, a type icon, a thumbnail and a click handler. The adapter
 * calls the setters while binding; loadImage hands the thumbnail to MediaController, and the click
 * handler reports the date and id captured at bind time back through the adapter's ClickListener.
 */
package com.ef.parents.ui.adapters.viewholder.media;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ef.parents.Logger;
import com.ef.parents.R;
import com.ef.parents.domain.media.MediaController;
import com.ef.parents.models.MediaTypes;
import com.ef.parents.ui.adapters.NewMediaListAdapter;

public class MediaRowViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keeps the whole row, not only the image, so the whole row receives taps.
     */
    private final View container;
    private final ImageView img;
    private final TextView description;
    private final ImageView mediaIcon;
    private Glide glide;
    private int id;

    public MediaRowViewHolder(View itemView) {
        super(itemView);
        this.container = itemView;
        description = (TextView) itemView.findViewById(R.id.left_label);
        mediaIcon = (ImageView) itemView.findViewById(R.id.media_icon);
        img = (ImageView) itemView.findViewById(R.id.image_view_left);
    }




    public void setGlide(Glide glide) {
        this.glide = glide;
    }

    public void setDescription(String label) {
        description.setText(label);
    }

    /**
     * Turns the numeric type into a MediaTypes value; images show no icon, while audio and video
     * make the icon visible and set their own drawable.
     */
    public void setMediaIcon(final int type) {
        final MediaTypes mediaType = MediaTypes.getByPosition(type);
        // Switching on an enum throws NullPointerException if getByPosition returns null for an
        // unknown number, so callers should pass only valid type values.
        switch (mediaType) {
            case IMAGE:
                mediaIcon.setVisibility(View.GONE);
                break;
            case AUDIO:
                mediaIcon.setVisibility(View.VISIBLE);
                mediaIcon.setImageResource(R.drawable.ic_audio);
                break;
            case VIDEO:
                mediaIcon.setVisibility(View.VISIBLE);
                mediaIcon.setImageResource(R.drawable.ic_video);
                break;
            // Other types only log an error and leave the icon as the last binding set it, so a
            // recycled row may keep its previous icon.
            default:
                Logger.e("Unsupported media type for icon in media list");
                break;
        }
    }

    public void loadImage(MediaController mediaController, String img, int emptyDrawable) {
        // Clearing the drawable first keeps a recycled row from showing the previous item's
        // picture while the new one loads.
        this.img.setImageDrawable(null);
        mediaController.loadMedia(this.img, img, emptyDrawable);
    }


    /**
     * The date and id are captured when the row is bound, so each rebind replaces the listener; a
     * null clickListener makes taps do nothing.
     */
    public void setMediaClickListener(final NewMediaListAdapter.ClickListener clickListener, final long date, final int currentId) {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onMediaSelect(date, currentId);
                }
            }
        });
    }

}
