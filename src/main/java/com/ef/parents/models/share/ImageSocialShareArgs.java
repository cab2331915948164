/*
 * Share arguments for an image that add a main Bitmap to the base thumbnail, title and
 * description. checkArgs passes only when the base checks pass and that Bitmap is set.
 */
package com.ef.parents.models.share;

import android.graphics.Bitmap;

import com.ef.parents.Logger;

public class ImageSocialShareArgs extends SocialShareArgs {

    private Bitmap majorImage;

    public ImageSocialShareArgs() {
    }

    public Bitmap getMajorImage() {
        return majorImage;
    }

    public void setMajorImage(Bitmap majorImage) {
        this.majorImage = majorImage;
    }

    @Override
    public boolean checkArgs() {
        Logger.d(SocialShareArgs.TAG, "Args validation: " + majorImage + "\n");

        return super.checkArgs() && majorImage != null;
    }
}
