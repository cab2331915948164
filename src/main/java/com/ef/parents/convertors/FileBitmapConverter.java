/*
 * Compresses a Bitmap into a file given at construction and reports whether the write worked. The
 * format and quality default to JPEG at 100 unless passed in.
 */
package com.ef.parents.convertors;

import android.graphics.Bitmap;

import com.ef.parents.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileBitmapConverter implements DataConverter<Bitmap, Boolean> {

    public static final int MAXIMUM_QUALITY = 100;
    protected static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    protected Bitmap.CompressFormat compressFormat;
    protected int quality;
    private File file;

    public FileBitmapConverter(File file) {
        this(file, DEFAULT_COMPRESS_FORMAT, MAXIMUM_QUALITY);
        this.file = file;
    }

    public FileBitmapConverter(File file, Bitmap.CompressFormat compressFormat, int quality) {
        this.file = file;
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Override
    public Boolean convert(Bitmap bitmap) {
        if (bitmap == null)
            return false;

        FileOutputStream fOutStream = null;
        boolean writeSuccess = false;
        try {
            // FileOutputStream creates the file or truncates an existing one, so any earlier
            // content is replaced.
            fOutStream = new FileOutputStream(file);
            writeSuccess = bitmap.compress(compressFormat, quality, fOutStream);
            Logger.d("EFParents", "File is wrote successfully: " + writeSuccess);
        } catch (FileNotFoundException e) {
            Logger.e("EFParents", "Failed to find file to save", e);
        } finally {
            // The stream is flushed and closed even after a failure; an error while closing is
            // only logged and does not change the returned value.
            try {
                if (fOutStream != null) {
                    fOutStream.flush();
                    fOutStream.close();
                }
            } catch (IOException e) {
                Logger.e("EFParents", "Failed to close stream", e);
            }
        }

        return writeSuccess;
    }
}
