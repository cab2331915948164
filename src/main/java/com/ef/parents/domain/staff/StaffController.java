/*
 * Loads a staff photo from a URL into an ImageView, cropped to a circle, and shows the same
 * teacher drawable while loading and when the load fails.
 */
package com.ef.parents.domain.staff;

import android.widget.ImageView;

import com.ef.parents.R;
import com.ef.parents.utils.CropCircleTransformation;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

@Deprecated
public class StaffController {

    private PicassoImageLoader imageLoader;

    public StaffController(PicassoImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void drawStaff(String url, ImageView staffImageView) {
        imageLoader.load(url)
                .withPlaceholder(R.drawable.imageview_common_teacher)
                .withErrorImage(R.drawable.imageview_common_teacher)
                .withTransformation(new CropCircleTransformation())
                .into(staffImageView);
    }
}
