/*
 * Downloads the content at a URL into a local file, following redirects itself and unpacking
 * gzip-encoded bodies. convert returns true on success, and false after logging any IOException.
 * The recursive helper makes the request, and each redirect rewrites the URI stored in the params
 * object, so afterwards the caller's params hold the last address requested.
 */
package com.ef.parents.convertors;

import android.content.Context;
import android.os.Environment;

import com.ef.parents.Logger;
import com.ef.parents.models.file.DownloadFileParams;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

public class WebToDiskConverter implements DataConverter<DownloadFileParams, Boolean> {

  private static final int DEFAULT_BUFFER_SIZE = 4096;
  /**
   * Counts start at 0 and only counts above this are rejected, so up to five redirects are
   * followed, six requests in all.
   */
  private static final int MAX_REDIRECTS = 5;
  private Context context;

  public WebToDiskConverter(Context context) {
    this.context = context;
  }

  @Override
  public Boolean convert(DownloadFileParams from) {
    boolean result = false;
    try {
      downloadFileHandleRedirect(from, 0);
      result = true;
    } catch (IOException e) {
      Logger.e("EFParents", "Failed to download and save content", e);
    }
    return result;
  }

  private void downloadFileHandleRedirect(DownloadFileParams from, int redirectCount) throws IOException {
    // This RuntimeException is not an IOException, so it escapes convert instead of becoming
    // false.
    if (context == null) {
      throw new RuntimeException("Context shall not be null");
    }
    if (redirectCount > MAX_REDIRECTS) {
      throw new IOException("Too many redirects for " + from.getUri());
    }

    URL url = new URL(from.getUri());

    URLConnection conn = url.openConnection();
    conn.setRequestProperty( "Accept-Encoding", "gzip" );

    conn.connect();

    // A redirect is detected only by the presence of a Location header, whatever the status code.
    // The next request goes to the address it names, resolved against this one.
    String location = conn.getHeaderField("Location");
    if (location != null) {
      from.setUri(new URL(url, location).toString());
      downloadFileHandleRedirect(from, redirectCount + 1);
    } else {
      InputStream inputStream = conn.getInputStream();
      OutputStream outputStream = null;
      try {
        if ("gzip".equals(conn.getContentEncoding())) {
          inputStream = new GZIPInputStream(inputStream);
        }

        // The file is opened only after a non-redirect response has given its input stream, and
        // opening it truncates any existing file at that path.
        outputStream = new FileOutputStream(from.getFile());

        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        int length;

        while ((length = inputStream.read(buffer)) > 0) {
          outputStream.write(buffer, 0, length);
        }
        outputStream.flush();
      } finally {
        try {
          // The inner finally closes the input stream even when closing the output throws.
          if (outputStream != null) {
            outputStream.close();
          }
        } finally {
          inputStream.close();
        }
      }

      Logger.d("SHARE", "Finish save stream media");
    }
  }

  private static boolean isExternalStorageWritable() {
    String state = Environment.getExternalStorageState();
    // True only when the state is exactly MEDIA_MOUNTED, so a read-only mount gives false.
    if (Environment.MEDIA_MOUNTED.equals(state)) {
      return true;
    }else {
      return false;
    }
  }
}
