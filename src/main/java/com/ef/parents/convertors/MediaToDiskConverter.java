/*
 * Copies a file byte for byte from the source to the destination described by CopyFileParams. It
 * returns true only when the whole copy loop finished and both streams flushed and closed without
 * error.
 */
package com.ef.parents.convertors;

import com.ef.parents.Logger;
import com.ef.parents.models.file.CopyFileParams;
import com.ef.parents.models.file.FileParams;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaToDiskConverter implements DataConverter<CopyFileParams, Boolean> {
    private static final int END = -1;
    private static final int BUFFER_SIZE = 1024;

    @Override
    public Boolean convert(CopyFileParams input) {
        BufferedInputStream originalFile = null;
        BufferedOutputStream copiedFile = null;
        boolean writeSuccess = false;

        try {
            FileParams fromFile = input.getFromFileParams();
            originalFile = new BufferedInputStream(new FileInputStream(fromFile.getFile()));

            FileParams toFile = input.getToFileParams();
            copiedFile = new BufferedOutputStream(new FileOutputStream(toFile.getFile()));

            // Reads up to 1024 bytes at a time and writes exactly the count read, so a short final
            // chunk is not padded.
            byte[] buffer = new byte[BUFFER_SIZE];
            int x = END;

            while ((x = originalFile.read(buffer)) != END)
                copiedFile.write(buffer, 0, x);
            // Set only after read returns -1, so an exception mid-copy leaves the result false.
            writeSuccess = true;
        } catch (FileNotFoundException fileNotFound) {
            Logger.e("EFParents", "Failed to save audio to disk", fileNotFound);
        } catch (IOException e) {
            Logger.e("EFParents", "Failed to read/write from/into stream", e);
        } finally {

            try {
                // The nested finally closes the source even if flushing or closing the destination
                // throws.
                try {
                    if (copiedFile != null) {
                        try {
                            copiedFile.flush();
                        } finally {
                            copiedFile.close();
                        }
                    }
                } finally {
                    if (originalFile != null)
                        originalFile.close();
                }
            } catch (IOException e) {
                // a copy that could not be flushed or closed is not reported as saved
                writeSuccess = false;
                Logger.e("EFParents", "Failed to close stream", e);
            }
        }

        return writeSuccess;
    }
}
