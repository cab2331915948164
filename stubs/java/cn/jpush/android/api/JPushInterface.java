/*
 * Stand-in for the JPush push SDK (not served by a registry): only what the app calls. There is no
 * push service to reach here: it accepts init, alias and tags, keeps them, and answers the
 * callback with success.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** The alias the device is registered under, as the push service would hold it. */
    public static String getAlias() {
        return alias;
    }

    /** Binds the alias and tags, then answers the callback once, on the main thread. */
    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
                                       final TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, newAlias, newTags);
                }
            });
        }
    }
}
