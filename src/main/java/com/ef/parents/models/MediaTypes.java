/*
 * Maps media type names to enum constants case-insensitively and back; positions are ordinals, so
 * the constant order decides what each stored media type id means.
 */
package com.ef.parents.models;

import android.text.TextUtils;

public enum MediaTypes
{
	UNKNOWN("Unknown"),
	IMAGE("Image"),
	AUDIO("Audio"),
	VIDEO("Video"),
	EVENT("Event");

	private final String type;

	MediaTypes(String type)
	{
		this.type = type;
	}

	/**
	 * For example "video" gives VIDEO at position 3, while null, empty or unmatched text gives
	 * UNKNOWN at position 0.
	 */
	public static int getPosByString(String string)
	{
		return getByString(string).ordinal();
	}

	public static MediaTypes getByPosition(int position)
	{
		return position < values().length ? values()[position] : UNKNOWN;
	}

	private static MediaTypes getByString(String string)
	{
		MediaTypes type = UNKNOWN;

		if(!TextUtils.isEmpty(string))
		{
			for(MediaTypes t : MediaTypes.values())
			{
				if(t.type.equalsIgnoreCase(string))
				{
					type = t;
					break;
				}
			}
		}

		return type;
	}

	public String getName()
	{
		return type;
	}
}
