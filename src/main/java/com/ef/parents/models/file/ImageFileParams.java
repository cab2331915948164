package com.ef.parents.models.file;

import android.graphics.Bitmap;

/** An image already in memory, to be written to a file. */
public class ImageFileParams extends FileParams {
    private Bitmap image;

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
