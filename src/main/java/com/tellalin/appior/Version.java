/*
 * Holds one version record read from the service's JSON object; the values are fixed when it is
 * constructed.
 */
package com.tellalin.appior;

import org.json.JSONException;
import org.json.JSONObject;

public class Version {
    private String appStoreUrl;
    private String latestVersion;
    private int    LatestBuild;
    private int minRequiredBuild;
    private String note;

    /**
     * Reads five keys. getString and getInt throw JSONException when a key is missing or cannot be
     * converted, and getInt also accepts numeric strings such as "42".
     */
    public Version(JSONObject object) throws JSONException {
        this.appStoreUrl = object.getString("AppStoreUrl");
        this.latestVersion = object.getString("LatestVersion");
        this.LatestBuild = object.getInt("LatestBuild");
        this.minRequiredBuild = object.getInt("MinRequiredBuild");
        this.note = object.getString("Note");
    }

    public String getAppStoreUrl() {
        return appStoreUrl;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public int getLatestBuild() {
        return LatestBuild;
    }

    public int getMinRequiredBuild() {
        return minRequiredBuild;
    }

    public String getNote() {
        return note;
    }
}
