package com.ef.parents;

import android.util.Log;

/**
 * The app's log: a thin wrapper over android.util.Log with the app's tag. Debug lines are written
 * only in debug builds.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String msg) {
        d(App.TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        Log.w(App.TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(App.TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable t) {
        e(App.TAG, msg, t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
