/*
 * Request body carrying test keys, the current book key and two nullable flags, with getters and
 * setters over private fields. It implements Parcelable so it can be placed in a Bundle or Intent.
 * writeToParcel and the Parcel constructor must handle the four fields in the same order, and
 * Android uses CREATOR to rebuild an instance.
 */
package com.ef.parents.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReportScoreBody implements Parcelable {
    private List<String> testPrimaryKeys;
    private String currentBookKey;

    private Boolean IsOmni;
    private Boolean IsCourseHasRegion;

    public List<String> getTestPrimaryKeys() {
        return testPrimaryKeys;
    }

    public void setTestPrimaryKeys(List<String> testPrimaryKeys) {
        this.testPrimaryKeys = testPrimaryKeys;
    }

    public String getCurrentBookKey() {
        return currentBookKey;
    }

    public void setCurrentBookKey(String currentBookKey) {
        this.currentBookKey = currentBookKey;
    }

    public Boolean getOmni() {
        return IsOmni;
    }

    public void setOmni(Boolean omni) {
        IsOmni = omni;
    }

    public Boolean getCourseHasRegion() {
        return IsCourseHasRegion;
    }

    public void setCourseHasRegion(Boolean courseHasRegion) {
        IsCourseHasRegion = courseHasRegion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is list, book key, omni flag, region flag; the Parcel constructor reads in
        // exactly this order, so adding or reordering a field means changing both.
        dest.writeStringList(this.testPrimaryKeys);
        dest.writeString(this.currentBookKey);
        // writeValue is used for the Boolean wrappers so that null survives the round trip, which
        // a primitive write could not carry.
        dest.writeValue(this.IsOmni);
        dest.writeValue(this.IsCourseHasRegion);
    }

    public ReportScoreBody() {
    }

    protected ReportScoreBody(Parcel in) {
        this.testPrimaryKeys = in.createStringArrayList();
        this.currentBookKey = in.readString();
        this.IsOmni = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.IsCourseHasRegion = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ReportScoreBody> CREATOR = new Parcelable.Creator<ReportScoreBody>() {
        @Override
        public ReportScoreBody createFromParcel(Parcel source) {
            return new ReportScoreBody(source);
        }

        @Override
        public ReportScoreBody[] newArray(int size) {
            return new ReportScoreBody[size];
        }
    };
}
