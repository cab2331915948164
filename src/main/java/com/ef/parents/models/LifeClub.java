/*
 * Immutable life club row read from a database cursor, with a helper that turns every row of a
 * cursor into a list and a check of the member status column against the waiting status.
 */
package com.ef.parents.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.ef.parents.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;

public class LifeClub extends BaseDbModel implements ContentValuesModel
{
	public final int id;
	public final String imageUrl;
	public final String title;
	public final long date;
	public final String content;
	public final int spots;
	public final boolean hasJoined;
	public final String status;
	public final String cost;

	public LifeClub(Cursor c)
	{
		super(c);

		id = DBUtils.getInteger(c, "life_club_id");
		imageUrl = DBUtils.getString(c, "image_url");
		title = DBUtils.getString(c, "title");
		date = DBUtils.getLong(c, "date");
		spots = DBUtils.getInteger(c, "spots");
		// Only a stored value of exactly 1 counts as joined; 0 or any other number reads as false.
		hasJoined = DBUtils.getInteger(c, "has_joined") == 1;
		status = DBUtils.getString(c, "member_status");
		cost = DBUtils.getString(c, "cost");
		content = DBUtils.getString(c, "abstract");
	}

	public static List<LifeClub> get(Cursor cursor)
	{
		List<LifeClub> list = new ArrayList<>();

		// A null or empty cursor yields an empty list; otherwise moveToFirst resets the position,
		// so rows already passed before the call are not skipped.
		if(cursor != null && cursor.moveToFirst())
		{
			do
			{
				list.add(new LifeClub(cursor));
			}
			while(cursor.moveToNext());
		}

		return list;
	}

	public boolean isWaiting()
	{
		return Status.isWaiting(status);
	}

	public enum Status {

		WAITING("Waiting"), NONE("None"), JOINED("Joined");

		private final String title;

		Status(String s) {
			title = s;
		}

		public static boolean isWaiting(String text)
		{
			return WAITING.title.equalsIgnoreCase(text);
		}
	}

	@Override
	public ContentValues toValues() {
		return null;
	}
}
