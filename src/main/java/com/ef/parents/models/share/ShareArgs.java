/*
 * Carries what is needed to share one media item, and can be passed between components as a
 * Parcelable. Callers build it from Params with media, share URL and description, then may add a
 * bitmap and title through setters. writeToParcel and the Parcel constructor must handle the five
 * fields in the same order: media, shareUrl, desc, bitmap, title.
 */
package com.ef.parents.models.share;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.ef.parents.models.Media;

public class ShareArgs implements Parcelable {

    /**
     * Required by Parcelable to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<ShareArgs> CREATOR = new Creator<ShareArgs>() {
        @Override
        public ShareArgs createFromParcel(Parcel in) {
            return new ShareArgs(in);
        }

        @Override
        public ShareArgs[] newArray(int size) {
            return new ShareArgs[size];
        }
    };

    private final Media media;

    private final String shareUrl;
    private final String desc;
    private Bitmap bitmap;
    private String title;

    /**
     * bitmap and title are left null here.
     */
    public ShareArgs(Params params) {
        media = params.media;
        shareUrl = params.shareUrl;
        desc = params.desc;
    }

    protected ShareArgs(Parcel in) {
        media = in.readParcelable(Media.class.getClassLoader());
        shareUrl = in.readString();
        desc = in.readString();

        // A bitmap written as null reads back as null and stays null.
        Parcelable parcelable = in.readParcelable(Bitmap.class.getClassLoader());

        bitmap = parcelable == null ? null : (Bitmap) parcelable;

        title = in.readString();
    }

    public Media getMedia() {
        return media;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Parses media.shareUrl, not the shareUrl field given through Params. This method and the
     * media accessors below need media to be non-null.
     */
    public Uri getUrl() {
       return Uri.parse(media.shareUrl);
    }

    public String getMediaUrl() {
        return media.url;
    }

    public boolean isVideo() {
        return media.isVideo();
    }

    public boolean isAudio() {
        return media.isAudio();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(media, flags);
        dest.writeString(shareUrl);
        dest.writeString(desc);
        // The bitmap is written with flags 0, whatever flags were passed in.
        dest.writeParcelable(bitmap, 0);
        dest.writeString(title);
    }

    public static class Params {

        private final Media media;
        private final String shareUrl;
        private final String desc;

        public Params(Media media, String shareUrl, String desc) {
            this.media = media;
            this.shareUrl = shareUrl;
            this.desc = desc;
        }

    }

}
