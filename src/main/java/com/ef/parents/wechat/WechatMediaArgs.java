/*
 * Carries a title, description, link, thumbnail URI and bitmap to the WeChat share code as a
 * Parcelable. The setters fill it. writeToParcel and the Parcel constructor must keep one field
 * order: title, desc, url, thumb, bitmap.
 */
package com.ef.parents.wechat;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** A media item to send to WeChat as a web page: title, text, link and thumbnail. */
public class WechatMediaArgs implements Parcelable {
    private String title;
    private String desc;
    private Uri url;
    private Uri thumb;
    private Bitmap bitmap;

    public WechatMediaArgs() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; swapping any two would
     * shift every later value. Null Uri or Bitmap fields round-trip as null through the parcelable
     * read and write.
     */
    protected WechatMediaArgs(Parcel in) {
        title = in.readString();
        desc = in.readString();
        url = in.readParcelable(Uri.class.getClassLoader());
        thumb = in.readParcelable(Uri.class.getClassLoader());
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public Uri getUrl() {
        return url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setUrl(Uri url) {
        this.url = url;
    }

    public Uri getThumb() {
        return thumb;
    }

    public void setThumb(Uri thumb) {
        this.thumb = thumb;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeParcelable(url, flags);
        dest.writeParcelable(thumb, flags);
        // The bitmap's pixels travel inside the parcel itself, not as a reference.
        dest.writeParcelable(bitmap, flags);
    }

    /**
     * Android finds CREATOR by this exact name to rebuild the object from a Parcel; newArray
     * serves typed array unparceling.
     */
    public static final Creator<WechatMediaArgs> CREATOR = new Creator<WechatMediaArgs>() {
        @Override
        public WechatMediaArgs createFromParcel(Parcel in) {
            return new WechatMediaArgs(in);
        }

        @Override
        public WechatMediaArgs[] newArray(int size) {
            return new WechatMediaArgs[size];
        }
    };
}
