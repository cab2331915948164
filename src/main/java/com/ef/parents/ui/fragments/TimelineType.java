/*
 * Maps timeline type strings to enum constants and their ordinals, which serve as view-type
 * positions. Lookups match names case-insensitively, and an empty or unmatched string gives
 * UNKNOWN.
 */
package com.ef.parents.ui.fragments;

import android.text.TextUtils;

import com.ef.parents.coursetype.CourseType;
import com.ef.parents.models.Timeline;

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

    public static int getPosByString(String type) {
        return getByString(type).ordinal();
    }
    /**
     * A CLASS item becomes CLASS_TBV3 when its lesson's course type reports TBV3 for the level
     * code. Any other type is looked up again by its own name, which returns the same constant.
     */
    public static int getPosByString(Timeline timeline) {
        TimelineType type = getByString(timeline.type);
        if (type.equals(CLASS)) {
            CourseType courseType = CourseType.getByString(timeline.lesson.typeCode);
            boolean isTbv3 = courseType.isTBV3(timeline.lesson.typeLevelCode);
            return isTbv3 ? CLASS_TBV3.ordinal() : type.ordinal();
        } else {
            type = getByString(type.type);
            return type.ordinal();
        }
    }

    /**
     * Positions at or beyond the number of constants give UNKNOWN; a negative pos is not checked
     * and throws an ArrayIndexOutOfBoundsException.
     */
    public static TimelineType getByPosition(int pos) {
        return pos < values().length ? values()[pos] : UNKNOWN;
    }

    /**
     * A null or empty string, or one that matches no name in any letter case, gives UNKNOWN; for
     * example, "news" gives NEWS.
     */
    public static TimelineType getByString(String type) {
        if (!TextUtils.isEmpty(type)) {
            for (TimelineType item : values()) {
                if (item.type.equalsIgnoreCase(type)) {
                    return item;
                }
            }
        }
        return UNKNOWN;
    }
}
