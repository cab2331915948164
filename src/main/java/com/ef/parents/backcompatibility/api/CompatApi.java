/*
 * Hides the SDK-level check behind one call: newInstance picks a subclass at runtime, and callers
 * ask it to request permissions without checking the version themselves.
 */
package com.ef.parents.backcompatibility.api;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

/** Calls that exist only on newer Android versions: a no-op below Android 6.0. */
public abstract class CompatApi {

    public static CompatApi newInstance(Activity activity) {
        // The activity is held only by the Marshmallow branch, which needs it for the request.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new MarshmallowApi(activity) : new LegacyApi();
    }

    public abstract void requestPermissions(String[] permissions, int requestCode);

    private static class MarshmallowApi extends CompatApi {
        private final Activity activity;

        MarshmallowApi(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void requestPermissions(String[] permissions, int requestCode) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /** Permissions are granted at install time. */
    private static class LegacyApi extends CompatApi {
        /**
         * Does nothing, so below Android 6.0 no permission result callback follows this call.
         */
        @Override
        public void requestPermissions(String[] permissions, int requestCode) {
        }
    }
}
