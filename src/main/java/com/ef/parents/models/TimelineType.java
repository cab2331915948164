/*
 * Maps timeline type strings to enum constants and to integer positions, which are the constants'
 * ordinals. getByString matches case-insensitively and falls back to UNKNOWN, and getByPosition
 * turns an ordinal back into a constant. Reordering the constants changes every position.
 */
package com.ef.parents.models;

import android.text.TextUtils;

import com.ef.parents.coursetype.CourseType;

public enum TimelineType {
    UNKNOWN("Unknown"),
    CLASS("ClassReport"),
    CLASS_TBV3("ClassTBV3"),
    NEWS("News"),
    PROGRESS("ProgressReport"),
    MEDIA("Media");

    private final String type;

    TimelineType(String type) {
        this.type = type;
    }

    public String getName() {
        return type;
    }

    /**
     * A CLASS entry whose lesson course type counts as TBV3 for its level code gets CLASS_TBV3's
     * position 2 instead of CLASS's 1, so lesson must be set for CLASS entries; any other type
     * gives its own ordinal.
     */
    public static int getPosByString(Timeline timeline) {
        TimelineType type = getByString(timeline.type);

        if(type.equals(CLASS)) {
            CourseType courseType = CourseType.getByString(timeline.lesson.typeCode);
            return courseType.isTBV3(timeline.lesson.typeLevelCode) ? CLASS_TBV3.ordinal() : type.ordinal();
        }

        return getByString(type.type).ordinal();
    }

    public static int getPosByString(String type) {
        return getByString(type).ordinal();
    }

    public static TimelineType getByPosition(int position) {
        // Positions at or past the six constants give UNKNOWN, e.g. 6.
        return position < values().length ? values()[position] : UNKNOWN;
    }

    /**
     * Case-insensitive, e.g. "progressreport" gives PROGRESS; null, empty or unmatched strings
     * give UNKNOWN.
     */
    public static TimelineType getByString(String type) {
        if(!TextUtils.isEmpty(type)) {
            for(TimelineType timelineType : values()) {
                if(timelineType.type.equalsIgnoreCase(type)) {
                    return timelineType;
                }
            }
        }

        return UNKNOWN;
    }
}
