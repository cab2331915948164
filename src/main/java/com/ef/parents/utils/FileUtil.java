package com.ef.parents.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.ef.parents.Logger;
import com.ef.parents.convertors.WebToDiskConverter;
import com.ef.parents.models.file.DownloadFileParams;
import com.ef.parents.models.file.ImageFileParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Writes media and reports to files. */
public class FileUtil {

    /** Downloads the media the params name into their file. */
    public boolean saveMediaFileFromWeb(Context context, DownloadFileParams params) {
        makeParent(params.getFile());
        return new WebToDiskConverter(context).convert(params);
    }

    /** Writes the image as a JPEG into the params' file. */
    public boolean saveImageFile(ImageFileParams params) {
        if (params.getImage() == null) {
            return false;
        }
        File file = params.getFile();
        makeParent(file);
        try (OutputStream out = new FileOutputStream(file)) {
            return params.getImage().compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Logger.e("Failed to save image " + file, e);
            return false;
        }
    }

    /** Saves a progress report's PDF in the app's files and returns its path. */
    public static String savePdfFile(Context context, InputStream in, long reportId) throws IOException {
        File file = new File(new File(context.getFilesDir(), "reports"), "progress_report_" + reportId + ".pdf");
        makeParent(file);
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }

    private static void makeParent(File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }
}
