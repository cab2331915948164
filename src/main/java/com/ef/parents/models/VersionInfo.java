/*
 * Plain holder for version data of a platform: latest and minimum version strings, a message and
 * an update URL, each with a getter and setter. All fields start null.
 */
package com.ef.parents.models;

public class VersionInfo {

    private String Platform;

    private String LatestVersion;
    private String MinimumVersion;

    private String Message;
    private String UpdateURL;

    /**
     * Delegates to Object.toString, so it prints the class name and hash code, not the field
     * values.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public String getPlatform() {
        return Platform;
    }

    public void setPlatform(String platform) {
        Platform = platform;
    }

    public String getLatestVersion() {
        return LatestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        LatestVersion = latestVersion;
    }

    public String getMinimumVersion() {
        return MinimumVersion;
    }

    public void setMinimumVersion(String minimumVersion) {
        MinimumVersion = minimumVersion;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getUpdateURL() {
        return UpdateURL;
    }

    public void setUpdateURL(String updateURL) {
        UpdateURL = updateURL;
    }
}
