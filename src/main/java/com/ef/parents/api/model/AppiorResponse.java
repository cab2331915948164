/*
 * Carries app release information read from JSON and lets it pass between Android components
 * through a Parcel. Gson binds each capitalized JSON key to a lowercase field through
 * @SerializedName. The Parcelable side writes all nine fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. Android rebuilds instances through CREATOR,
 * which calls that constructor for single objects and newArray for arrays.
 */
package com.ef.parents.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppiorResponse implements Parcelable {

    @SerializedName("ProjectLogoUrl")
    private String projectLogoUrl;
    @SerializedName("AppStoreUrl")
    private String appStoreUrl;
    @SerializedName("BundleId")
    private String bundleId;
    @SerializedName("LatestVersion")
    private String latestVersion;
    /**
     * Boxed Integer, so an absent build number stays null instead of becoming 0; the same holds
     * for minRequiredBuild.
     */
    @SerializedName("LatestBuild")
    private Integer latestBuild;
    @SerializedName("MinRequiredBuild")
    private Integer minRequiredBuild;
    @SerializedName("ProjectName")
    private String projectName;
    @SerializedName("Note")
    private String note;
    @SerializedName("Platform")
    private String platform;


    public String getProjectLogoUrl() {
        return projectLogoUrl;
    }


    public void setProjectLogoUrl(String projectLogoUrl) {
        this.projectLogoUrl = projectLogoUrl;
    }


    public String getAppStoreUrl() {
        return appStoreUrl;
    }


    public void setAppStoreUrl(String appStoreUrl) {
        this.appStoreUrl = appStoreUrl;
    }


    public String getBundleId() {
        return bundleId;
    }


    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }


    public String getLatestVersion() {
        return latestVersion;
    }


    public Integer getLatestBuild() {
        return latestBuild;
    }


    public void setLatestBuild(Integer latestBuild) {
        this.latestBuild = latestBuild;
    }


    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }


    public Integer getMinRequiredBuild() {
        return minRequiredBuild;
    }


    public void setMinRequiredBuild(Integer minRequiredBuild) {
        this.minRequiredBuild = minRequiredBuild;
    }


    public String getProjectName() {
        return projectName;
    }


    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }


    public String getNote() {
        return note;
    }


    public void setNote(String note) {
        this.note = note;
    }


    public String getPlatform() {
        return platform;
    }


    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format. A Parcel stores no field names, so swapping two
     * writes without swapping the matching reads in the constructor puts values into the wrong
     * fields. writeValue is used for the two Integer fields so that null survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.projectLogoUrl);
        parcel.writeString(this.appStoreUrl);
        parcel.writeString(this.bundleId);
        parcel.writeString(this.latestVersion);
        parcel.writeValue(this.latestBuild);
        parcel.writeValue(this.minRequiredBuild);
        parcel.writeString(this.projectName);
        parcel.writeString(this.note);
        parcel.writeString(this.platform);
    }

    /**
     * Reads in exactly the order writeToParcel wrote.
     */
    protected AppiorResponse(Parcel in) {
        this.projectLogoUrl = in.readString();
        this.appStoreUrl = in.readString();
        this.bundleId = in.readString();
        this.latestVersion = in.readString();
        // readValue returns Object, so the cast restores the Integer, which may be null.
        this.latestBuild = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minRequiredBuild = (Integer) in.readValue(Integer.class.getClassLoader());
        this.projectName = in.readString();
        this.note = in.readString();
        this.platform = in.readString();
    }

    /**
     * Android looks up this static field by this exact name to rebuild Parcelable objects.
     */
    public static final Creator<AppiorResponse> CREATOR = new Creator<AppiorResponse>() {
        @Override
        public AppiorResponse createFromParcel(Parcel parcel) {
            return new AppiorResponse(parcel);
        }

        @Override
        public AppiorResponse[] newArray(int size) {
            return new AppiorResponse[size];
        }
    };
}
