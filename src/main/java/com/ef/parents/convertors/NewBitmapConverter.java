/*
 * Compresses a Bitmap into an in-memory byte array, by default as JPEG at quality 100. A null
 * bitmap yields an empty array instead of null.
 */
package com.ef.parents.convertors;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class NewBitmapConverter implements DataConverter<Bitmap, byte[]>{
    public static final int MAXIMUM_QUALITY = 100;
    protected static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    protected Bitmap.CompressFormat compressFormat;
    protected int quality;

    public NewBitmapConverter() {
        this(DEFAULT_COMPRESS_FORMAT, MAXIMUM_QUALITY);
    }

    public NewBitmapConverter(Bitmap.CompressFormat compressFormat, int quality) {
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Override
    public byte[] convert(Bitmap bitmap) {
        if (bitmap == null)
            return new byte[0];

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The boolean from compress is not checked, so the returned array holds whatever bytes
        // were written to the stream.
        bitmap.compress(compressFormat, quality, baos);

        return baos.toByteArray();
    }
}
