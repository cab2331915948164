/*
 * News item read from a database row or a prefixed timeline-view row, filled from JSON through the
 * Gson-annotated fields, and written back through toValues. The media list starts empty in both
 * constructors and is neither read from nor written to the database.
 */
package com.ef.parents.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class News extends BaseDbModel implements ContentValuesModel
{
	private static final TimelineType type = TimelineType.NEWS;

	@SerializedName("Id")
	public Integer id;

	public long studentId;

	@SerializedName("Title")
	public String title;

	@SerializedName("Content")
	public String content;

	@SerializedName("PublishedDate")
	public long publishedDate;

	@SerializedName("ImageUrl")
	public String imageUrl;

	@SerializedName("Media")
	public List<Object> media;

	private String widgetId;

	/**
	 * Columns are looked up by name on the current row; news_id holds the news id, the same key
	 * toValues writes it under.
	 */
	public News(Cursor c)
	{
		super(c);
		media = new ArrayList<>();

		id = c.getInt(c.getColumnIndex("news_id"));
		studentId = c.getLong(c.getColumnIndex("student_id"));
		title = c.getString(c.getColumnIndex("title"));
		content = c.getString(c.getColumnIndex("content"));
		publishedDate = c.getLong(c.getColumnIndex("published_date"));
		imageUrl = c.getString(c.getColumnIndex("image_url"));
		widgetId = c.getString(c.getColumnIndex("widget_id"));
	}

	public News()
	{
		super(null);
		media = new ArrayList<>();
	}

	/**
	 * Reads "News_"-prefixed columns from a timeline view row; widgetId is not read here and stays
	 * null.
	 */
	public static News getFromTimelineView(Cursor c)
	{
		News news = new News();

		if(c != null)
		{
			news.id = c.getInt(c.getColumnIndex("News_news_id"));
			news.studentId = c.getLong(c.getColumnIndex("News_student_id"));
			news.title = c.getString(c.getColumnIndex("News_title"));
			news.content = c.getString(c.getColumnIndex("News_content"));
			news.publishedDate = c.getLong(c.getColumnIndex("News_published_date"));
			news.imageUrl = c.getString(c.getColumnIndex("News_image_url"));
		}

		return news;
	}

	@Override
	public ContentValues toValues()
	{
		ContentValues data = new ContentValues();

		data.put("news_id", id);
		data.put("student_id", studentId);
		data.put("title", title);
		data.put("content", content);
		data.put("published_date", publishedDate);
		data.put("image_url", imageUrl);
		// The widget id is the timeline type name, a dash and the news id, so a given news id
		// always yields the same widget id.
		data.put("widget_id", type.getName() + "-" + id);

		return data;
	}
}
