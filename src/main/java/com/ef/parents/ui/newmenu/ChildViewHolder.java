/*
 * Holds one child's avatar view and loads an image into it with Picasso. The same teacher drawable
 * serves as the placeholder and as the error image.
 */
package com.ef.parents.ui.newmenu;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ef.parents.R;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    private ImageView avatar;

    public ChildViewHolder(View itemView) {
        super(itemView);

        this.avatar = (ImageView) itemView.findViewById(R.id.child_avatar);
    }

    /**
     * The image must be non-null, because toString is called on it before loading.
     */
    public void showImage(PicassoImageLoader imageLoader, Uri image) {
        imageLoader.withErrorImage(R.drawable.imageview_common_teacher)
                .withPlaceholder(R.drawable.imageview_common_teacher)
                .load(image.toString())
                .into(avatar);
    }

    public void update() {

    }
}
