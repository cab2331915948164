/*
 * Chooses, by the running SDK level, which subclass supplies a notification's small icon and large
 * bitmap; callers get one through getNotification and ask it for both icons.
 */
package com.ef.parents.backcompatibility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.ef.parents.R;

/** The icons of the app's notifications; Lollipop and later get a white silhouette small icon. */
public abstract class AppNotification {

    /**
     * A new instance on each call; the check happens at runtime, so one APK serves both branches.
     */
    public static AppNotification getNotification() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new LollipopNotification() : new PreLollipopNotification();
    }

    public abstract int getSmallIconId();

    public abstract Bitmap getLargeIcon(Context context);

    private static class PreLollipopNotification extends AppNotification {
        @Override
        public int getSmallIconId() {
            return R.mipmap.ic_launcher;
        }

        @Override
        public Bitmap getLargeIcon(Context context) {
            // Decodes the launcher bitmap anew on each call; the result is not cached.
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }
    }
}
