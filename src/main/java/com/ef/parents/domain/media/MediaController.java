/*
 * Fills list image views either with a remote image, fetched through the injected image loader, or
 * with a placeholder chosen by media type. loadMedia decides which path: a null or empty URL, or
 * the marker "not_a_photo", leads to the placeholder. The tag from setTag is attached to every
 * later image request.
 */
package com.ef.parents.domain.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ef.parents.R;
import com.ef.parents.models.MediaTypes;
import com.ef.parents.utils.image.IImageLoader;

public class MediaController {

    private final IImageLoader imageLoader;

    private final int defaultPlaceholder = R.drawable.imageview_common_placeholder;
    /**
     * Errors show the same drawable as the loading placeholder.
     */
    private final int defaultErrorImage = R.drawable.imageview_common_placeholder;
    private final int audioPlaceholder = R.drawable.imageview_common_audio;

    private Drawable defaultPlaceholderDrawable;
    private Drawable audioPlaceholderDrawable;
    private String tag;

    public MediaController(Context context, IImageLoader imageLoader) {
        this.imageLoader = imageLoader;

        defaultPlaceholderDrawable = context.getResources().getDrawable(defaultPlaceholder);
        audioPlaceholderDrawable = context.getResources().getDrawable(audioPlaceholder);
    }

    /**
     * This constructor leaves both placeholder drawables null, so loadPlaceholder then clears the
     * view's image instead of showing one.
     */
    public MediaController(IImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void loadMedia(ImageView imageView, String mediaUrl, int itemViewType) {
        if (!TextUtils.isEmpty(mediaUrl) && !mediaUrl.equals("not_a_photo")) {

            loadImage(imageView, mediaUrl);
        } else {

            loadPlaceholder(imageView, itemViewType);
        }
    }

    /**
     * Only requests made after this call carry the new tag; until it is called, the tag is null.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    private void loadImage(ImageView imageView, String mediaUrl) {
        //Cancel any pending request first, so a recycled view
        // doesn't end up showing an image loaded for another item
        imageLoader.cancelRequest(imageView)
                .load(mediaUrl)
                .withTag(tag)
                .withErrorImage(defaultErrorImage)
                .withPlaceholder(defaultPlaceholder)
                .into(imageView);
    }

    private void loadPlaceholder(ImageView imageView, int itemViewType) {
        MediaTypes mediaType = MediaTypes.getByPosition(itemViewType);
        // Audio and video share the audio placeholder; images and any other type get the default
        // one.
        switch (mediaType) {
            case IMAGE:
                imageView.setImageDrawable(defaultPlaceholderDrawable);
                break;
            case AUDIO:
            case VIDEO:
                imageView.setImageDrawable(audioPlaceholderDrawable);
                break;
            default:
                imageView.setImageDrawable(defaultPlaceholderDrawable);
        }
    }


}
