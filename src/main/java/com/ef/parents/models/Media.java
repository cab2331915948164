/*
 * A media item passes between three forms: database rows, read by the column constructor or the
 * prefixed timeline-view reader; ContentValues for inserting, built by toValues; and a Parcel for
 * passing between Android components. Gson fills the annotated fields from JSON keys such as
 * MediaId. The media type is kept as a MediaTypes ordinal, which isVideo and isAudio turn back
 * into the enum.
 */
package com.ef.parents.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ef.parents.utils.DBUtils;
import com.ef.parents.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Media extends BaseDbModel implements ContentValuesModel, Parcelable
{
	private static final TimelineType type = TimelineType.MEDIA;

	@SerializedName("MediaId")
	public long id;

	@SerializedName("StudentId")
	public long studentId;

	@SerializedName("Date")
	public long date;

	@SerializedName("Description")
	public String description;

	@SerializedName("ThumbnailUrl")
	public String thumbnailUrl;

	@SerializedName("MediaTypeId")
	public int mediaTypeId;

	@SerializedName("ShareUrl")
	public String shareUrl;

	@SerializedName("Url")
	public String url;

	public String widgetId;

	public static List<Media> get(Cursor c)
	{
		List<Media> list = new ArrayList<>();

		if(c != null && c.moveToFirst())
		{
			do
			{
				list.add(new Media(c));
			}
			while(c.moveToNext());
		}

		return list;
	}

	/**
	 * Reads the same fields as the cursor constructor, but from columns prefixed with
	 * "MediaItems_" as found in a timeline view row; a null cursor returns a Media with default
	 * field values.
	 */
	public static Media getFromTimelineView(Cursor c)
	{
		Media media = new Media();

		if(c != null)
		{
			media.id = DBUtils.getLong(c, "MediaItems__id");
			media.studentId = c.getLong(c.getColumnIndex("MediaItems_student_id"));
			media.description = DBUtils.getString(c, "MediaItems_description");
			media.date = DBUtils.getLong(c, "MediaItems_date");
			media.thumbnailUrl = DBUtils.getString(c, "MediaItems_thumbnail_url");
			media.mediaTypeId = c.getInt(c.getColumnIndex("MediaItems_media_type_id"));
			media.url = DBUtils.getString(c, "MediaItems_url");
			media.shareUrl = DBUtils.getString(c, "MediaItems_share_url");
			media.widgetId = DBUtils.getString(c, "MediaItems_widget_id");
		}

		return media;
	}

	public static TimelineType getType()
	{
		return type;
	}

	/**
	 * Reads the current row only and does not move the cursor; the "_id" column holds the media
	 * id, the same key toValues writes it under.
	 */
	public Media(Cursor c)
	{
		super(c);

		id = DBUtils.getLong(c, "_id");
		studentId = DBUtils.getLong(c, "student_id");
		date = DBUtils.getLong(c, "date");
		description = DBUtils.getString(c, "description");
		thumbnailUrl = c.getString(c.getColumnIndex("thumbnail_url"));
		mediaTypeId = c.getInt(c.getColumnIndex("media_type_id"));
		shareUrl = c.getString(c.getColumnIndex("share_url"));
		url = c.getString(c.getColumnIndex("url"));
		widgetId = DBUtils.getString(c, "widget_id");
	}

	public Media()
	{
		// Passes a null cursor to BaseDbModel; getFromTimelineView starts from this and fills the
		// fields itself.
		super(null);
	}

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public long getStudentId()
	{
		return studentId;
	}

	public long getDate()
	{
		return date;
	}

	public void setDate(long date)
	{
		this.date = date;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getThumbnailUrl()
	{
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl)
	{
		this.thumbnailUrl = thumbnailUrl;
	}

	public int getMediaTypeId()
	{
		return mediaTypeId;
	}

	public void setMediaTypeId(int mediaTypeId)
	{
		this.mediaTypeId = mediaTypeId;
	}

	public String getShareUrl()
	{
		return shareUrl;
	}

	public void setShareUrl(String shareUrl)
	{
		this.shareUrl = shareUrl;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getWidgetId()
	{
		return widgetId;
	}

	public void setWidgetId(String widgetId)
	{
		this.widgetId = widgetId;
	}

	@Override
	public ContentValues toValues()
	{
		ContentValues data = new ContentValues();

		data.put("_id", id);
		data.put("student_id", studentId);
		data.put("description", description);
		data.put("date", date);
		// A null or empty thumbnail URL is stored as the literal "not_a_photo", so the column
		// never receives null or an empty string.
		data.put("thumbnail_url", TextUtils.isEmpty(thumbnailUrl) ? "not_a_photo" : thumbnailUrl);
		data.put("media_type_id", mediaTypeId);
		data.put("url", url);
		data.put("share_url", shareUrl);
		// The stored widget id is rebuilt from the timeline type name and the short date of this
		// item, so the widgetId field is not written here; items whose dates give the same
		// short-date string share a widget id.
		data.put("widget_id", type.getName() + "-" + Utils.getShortDateFromMilliseconds(date));

		return data;
	}

	/**
	 * mediaTypeId is read as a MediaTypes ordinal: for example 3 maps to VIDEO, while 5 or more
	 * maps to UNKNOWN, giving false here.
	 */
	public boolean isVideo()
	{
		return MediaTypes.VIDEO == MediaTypes.getByPosition(mediaTypeId);
	}

	public boolean isAudio()
	{
		return MediaTypes.AUDIO == MediaTypes.getByPosition(mediaTypeId);
	}

	public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>()
	{
		@Override
		public Media[] newArray(int size)
		{
			return new Media[size];
		}

		@Override
		public Media createFromParcel(Parcel in)
		{
			return new Media(in);
		}
	};

	/**
	 * Fields must be read in exactly the order writeToParcel writes them (id, studentId,
	 * description, date, thumbnailUrl, mediaTypeId, url, shareUrl, widgetId); reordering either
	 * side shifts every later value.
	 */
	public Media(Parcel in)
	{
		super(null);

		id = in.readLong();
		studentId = in.readLong();
		description = in.readString();
		date = in.readLong();
		thumbnailUrl = in.readString();
		mediaTypeId = in.readInt();
		url = in.readString();
		shareUrl = in.readString();
		widgetId = in.readString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public void setStudentId(long studentId)
	{
		this.studentId = studentId;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		parcel.writeLong(id);
		parcel.writeLong(studentId);
		parcel.writeString(description);
		parcel.writeLong(date);
		parcel.writeString(thumbnailUrl);
		parcel.writeInt(mediaTypeId);
		parcel.writeString(url);
		parcel.writeString(shareUrl);
		parcel.writeString(widgetId);
	}
}
