/*
 * Builds the user-agent string from the app version, whether the device is a tablet, and the
 * Android release, filled into the fixed format in that order.
 */
package com.ef.parents.utils;

import android.content.Context;
import android.os.Build;

public class UserAgent {

    private static final String USER_AGENT = "EFParents/%s (%s; Android OS version %s)";

    public static String getUserAgent(Context context) {
        String version = SecurityManager.getVersion(context);
        String platform = SecurityManager.isTablet(context) ? "tablet" : "device" ;
        String osVersion = Build.VERSION.RELEASE;

        return String.format(USER_AGENT, version, platform, osVersion);
    }
}
