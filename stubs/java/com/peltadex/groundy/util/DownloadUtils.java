/*
 * Stand-in for the Groundy background task library (not served by a registry): only the members the
 * app calls. Tasks run one at a time on a worker thread of the app process, their argument and
 * result Bundles are never parcelled, and results reach callbacks on the main thread through the
 * generated proxies in com.peltadex.groundy.generated.
 */
package com.peltadex.groundy.util;

import android.content.Context;

import com.peltadex.groundy.GroundyTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a URL to a file in chunks, reporting progress and checking for cancellation between chunks. */
public class DownloadUtils {

    public interface DownloadProgressListener {
        void onProgress(String url, int percent);
    }

    public interface DownloadCancelListener {
        boolean shouldCancelDownload();
    }

    public static void downloadFile(Context context, String url, File dest, DownloadProgressListener listener,
                                    DownloadCancelListener cancelListener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        File parent = dest.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        boolean cancelled = false;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(dest)) {
            int total = connection.getContentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                if (cancelListener != null && cancelListener.shouldCancelDownload()) {
                    cancelled = true;
                    break;
                }
                out.write(buffer, 0, n);
                done += n;
                if (listener != null && total > 0) {
                    listener.onProgress(url, (int) (done * 100 / total));
                }
            }
        } finally {
            connection.disconnect();
        }
        if (cancelled) {
            dest.delete();
        }
    }

    /** No task in the app handles progress, so the listener drops it. */
    public static DownloadProgressListener getDownloadListenerForTask(GroundyTask task) {
        return new DownloadProgressListener() {
            @Override
            public void onProgress(String url, int percent) {
            }
        };
    }
}
