/*
 * Base arguments for a social share: a thumbnail held both as bytes and as a Bitmap, plus title
 * and description. Subclasses add their own payload and extend checkArgs.
 */
package com.ef.parents.models.share;

import android.graphics.Bitmap;

import com.ef.parents.Logger;

public class SocialShareArgs {

    public static final String TAG = "SHARE";

    private byte[] thumbnailImageAsBytes;
    private Bitmap thumbnailImage;
    private String title;
    private String desc;

    public SocialShareArgs() {

    }

    public byte[] getThumbnailImageAsBytes() {
        return thumbnailImageAsBytes;
    }

    /**
     * Overloaded by argument type: a byte array sets thumbnailImageAsBytes, and a Bitmap sets
     * thumbnailImage.
     */
    public void setThumbnailImage(byte[] thumbnailImageAsBytes) {
        this.thumbnailImageAsBytes = thumbnailImageAsBytes;
    }

    public Bitmap getThumbnailImage() {
        return thumbnailImage;
    }

    public void setThumbnailImage(Bitmap thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Both thumbnail forms must be set; title and description may be null. It logs only when the
     * check passes.
     */
    public boolean checkArgs() {
        if (thumbnailImageAsBytes == null) {
            return false;
        } else if (thumbnailImage == null) {
            return false;
        } else {
            Logger.d(SocialShareArgs.TAG, "Args validation: " + thumbnailImageAsBytes + "\n" + thumbnailImage + "\n" + title + "\n" + desc + "\n");

            return true;
        }
    }

}
