/*
 * Defines five media categories with display names, converting between names and declaration
 * positions; anything unrecognised falls back to UNKNOWN.
 */
package com.ef.parents.ui.fragments;

import android.text.TextUtils;

public enum MediaTypes {
    UNKNOWN("Unknown"),
    IMAGE("Image"),
    AUDIO("Audio"),
    VIDEO("Video"),
    EVENT("Event");

    private final String type;

    MediaTypes(final String type) {
        this.type = type;
    }

    /**
     * Returns 0 (UNKNOWN) for a null, empty or unmatched name; "video" gives 3.
     */
    public static int getPosByString(String type) {
        return getByString(type).ordinal();
    }

    public static MediaTypes getByPosition(int position) {
        // Positions at or past the end of values() return UNKNOWN rather than throwing: 3 gives
        // VIDEO, and 7 gives UNKNOWN.
        if (position >= values().length) {
            return UNKNOWN;
        }
        return values()[position];
    }

    private static MediaTypes getByString(String type) {
        if (!TextUtils.isEmpty(type)) {
            for (MediaTypes mediaTypes : values()) {
                // Matching ignores case, so "IMAGE" and "image" both give IMAGE.
                if (mediaTypes.type.equalsIgnoreCase(type)) {
                    return mediaTypes;
                }
            }
        }
        return UNKNOWN;
    }

    public String getName() {
        return type;
    }
}
