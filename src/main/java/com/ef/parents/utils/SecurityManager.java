package com.ef.parents.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

/** What the app tells about the device and itself: its version, tablet or phone, and whether the OS is supported. */
public class SecurityManager {

    /** Android releases older than this are too old for the app (see the unsupported-OS dialog on sign-in). */
    private static final int MIN_SUPPORTED_SDK = Build.VERSION_CODES.JELLY_BEAN;

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isValidOS() {
        return Build.VERSION.SDK_INT >= MIN_SUPPORTED_SDK;
    }
}
