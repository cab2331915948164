/*
 * Keeps the fixed set of permission names the app asks for, and names the external storage write
 * permission separately for SD card access checks.
 */
package com.ef.parents;

public final class Permissions
{
    private static final String[] REQUESTED_DEFAULT = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.INTERNET",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.WAKE_LOCK",
            "android.permission.VIBRATE",
            "android.permission.GET_ACCOUNTS",
            "com.google.android.c2dm.permission.RECEIVE"
    };
    
    /**
     * Hands out the shared array itself, not a copy.
     */
    public static String[] get() {
        return REQUESTED_DEFAULT;
    }
    
    public static String getPermissionForSDcardAccess() {
        return "android.permission.WRITE_EXTERNAL_STORAGE";
    }
}
