/*
 * Helpers for saving and decoding images: resolving a file in a named folder under the public
 * Pictures directory, deriving a file name and compression format from a URL, and sizing bitmaps
 * and memory caches. Calls that exist only on newer API levels are wrapped in small nested classes
 * so they are made only after an SDK_INT check.
 */
package com.ef.parents.utils.image;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;

import java.io.File;

import static android.content.pm.ApplicationInfo.FLAG_LARGE_HEAP;
import static android.os.Build.VERSION_CODES.HONEYCOMB;
import static android.os.Build.VERSION_CODES.HONEYCOMB_MR1;

public class ImageUtils {

    private static final String NAME_FOLDER = "EFParents";
    public static final char KEY_SEPARATOR = '\n';

    public static File getDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    public static File getSubfolder() {
        return new File(getDirectory(), getNameFolder());
    }

    /**
     * Combines getSubfolder with the last URL segment, so two URLs that end in the same file name
     * map to the same file.
     */
    public static File getImageFile(String url) {
        return new File(getSubfolder(), urlToName(url));
    }

    /**
     * Returns the text after the last "/", e.g. ".../a/photo.jpg?x=1" gives "photo.jpg?x=1"; any
     * query string is kept. Trailing empty parts are dropped by split, so "a/b/" gives "b".
     */
    public static String urlToName(String url) {
        String[] urlParts = url.split("/");
        return urlParts[urlParts.length - 1];
    }

    /**
     * Returns the text after the last dot. A name without a dot comes back whole.
     */
    public static String nameToType(String name) {
        String[] nameParts = name.split("\\.");
        return nameParts[nameParts.length - 1];
    }

    public static Bitmap.CompressFormat nameToCompressFormat(String name) {
        Bitmap.CompressFormat result;
        String type = nameToType(name);
        // The comparison is case-sensitive, so "JPG" or any other type falls through to PNG.
        if ("jpg".equals(type) || "jpeg".equals(type)) {
            result = Bitmap.CompressFormat.JPEG;
        } else {
            result = Bitmap.CompressFormat.PNG;
        }
        return result;
    }

    public static int getBitmapBytes(Bitmap bitmap) {
        int result;
        // API 12 and later use getByteCount; older releases compute row bytes times height.
        if (Build.VERSION.SDK_INT >= HONEYCOMB_MR1) {
            result = BitmapHoneycombMR1.getByteCount(bitmap);
        } else {
            result = bitmap.getRowBytes() * bitmap.getHeight();
        }
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + bitmap);
        }
        return result;
    }

    /**
     * Doubles the sample size while both halved dimensions divided by it still exceed the request,
     * so the result is a power of two and the decoded image stays at least as large as requested.
     * Example: 4000x3000 requested at 1000x750 gives halves 2000x1500; at 1 both exceed the
     * request, so the size becomes 2; at 2, 1000 is not above 1000, so the result is 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options actualSize, int mRequestWidth, int mRequestHeight) {
        final int height = actualSize.outHeight;
        final int width = actualSize.outWidth;

        int inSampleSize = 1;

        if (height > mRequestHeight || width > mRequestWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > mRequestHeight
                    && (halfWidth / inSampleSize) > mRequestWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static int calculateMemoryCacheSize(Context context) {
        ActivityManager am = ImageUtils.getService(context, Context.ACTIVITY_SERVICE);
        // The large memory class is used only when the manifest requests a large heap and the API
        // level is at least 11.
        boolean largeHeap = (context.getApplicationInfo().flags & FLAG_LARGE_HEAP) != 0;
        int memoryClass = am.getMemoryClass();
        if (largeHeap && Build.VERSION.SDK_INT >= HONEYCOMB) {
            memoryClass = ActivityManagerHoneycomb.getLargeMemoryClass(am);
        }

        // Takes one third of the memory class (megabytes) in bytes, e.g. 48 MB gives 16 MB.
        return 1024 * 1024 * memoryClass / 3;
    }

    /**
     * The cast is unchecked; a mismatched type surfaces as a ClassCastException at the caller's
     * assignment.
     */
    public static <T> T getService(Context context, String service) {
        //noinspection unchecked
        return (T) context.getSystemService(service);
        // We expect the caller to correctly match the request service to assigned type.
    }

    @TargetApi(HONEYCOMB)
    private static class ActivityManagerHoneycomb {
        static int getLargeMemoryClass(ActivityManager activityManager) {
            return activityManager.getLargeMemoryClass();
        }
    }

    @TargetApi(HONEYCOMB_MR1)
    private static class BitmapHoneycombMR1 {
        static int getByteCount(Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    }

    public static String getNameFolder() {
        return NAME_FOLDER;
    }
}
