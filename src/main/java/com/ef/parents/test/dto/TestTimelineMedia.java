/*
 * Extends a parcelable media model with a list of bound media, which grows by one on each addMedia
 * call. Parcelling goes through the parent's Parcel constructor, and this class reads nothing
 * more, so an instance rebuilt from a parcel starts with an empty bound list.
 */
package com.ef.parents.test.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.ef.parents.models.Media;

import java.util.ArrayList;
import java.util.List;

public class TestTimelineMedia extends Media {

    private List<Media> bindedMedia = new ArrayList<>();


    public TestTimelineMedia() {}

    public TestTimelineMedia(Parcel source) {
        super(source);
    }

    public void addMedia(Media media) {
        bindedMedia.add(media);
    }

    public List<Media> getMedia() {
        return bindedMedia;
    }

    /**
     * The Parcelable contract needs this public static CREATOR so Android can rebuild the type and
     * size its arrays from a parcel.
     */
    public static final Parcelable.Creator<TestTimelineMedia> CREATOR = new Parcelable.Creator<TestTimelineMedia>() {

        @Override
        public TestTimelineMedia[] newArray(int size) {
            return new TestTimelineMedia[size];
        }

        @Override
        public TestTimelineMedia createFromParcel(Parcel source) {
            return new TestTimelineMedia(source);
        }

    };

}
