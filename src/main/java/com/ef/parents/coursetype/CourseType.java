/*
 * Turns short course codes such as "TB" or "hf" into constants by case-insensitive comparison,
 * giving UNKNOWN when none matches, and toString gives the code back, so
 * getByString(ct.toString()) returns ct. SubCourseType compares only the first two characters of a
 * sub code, and isTBV3 needs a TRAIL_BLAZER constant plus a sub code starting with "v3".
 */
package com.ef.parents.coursetype;

import android.text.TextUtils;

public enum CourseType {
    UNKNOWN(""),
    TRAIL_BLAZER("TB"),
    HIGH_FLYER("HF"),
    SMALL_STAR("SS"),
    FRONT_RUNNER("FR");

    private final String type;

    CourseType(String type) {
        this.type = type;
    }

    /**
     * A null argument matches no constant, because equalsIgnoreCase(null) is false, so it ends at
     * UNKNOWN; an empty string matches UNKNOWN's empty code directly.
     */
    public static CourseType getByString(String type) {
        for (CourseType ct : CourseType.values()) {
            if (ct.type.equalsIgnoreCase(type)) {
                return ct;
            }
        }

        return UNKNOWN;
    }

    public boolean isTrailblazer() {
        return this.equals(TRAIL_BLAZER);
    }

    public boolean isHighFlyer() {
        return this.equals(HIGH_FLYER);
    }

    public boolean isSmallStar() {
        return this.equals(SMALL_STAR);
    }

    public boolean isFrontRunner() {
        return this.equals(FRONT_RUNNER);
    }

    @Override
    public String toString() {
        return this.type;
    }

    /**
     * For example TRAIL_BLAZER.isTBV3("V3.2") trims the sub code to "V3", which matches "v3"
     * ignoring case, so it returns true; HIGH_FLYER gives false for any sub code.
     */
    public boolean isTBV3(String subCode) {
        final SubCourseType sct = SubCourseType.getByString(subCode);

        return isTrailblazer() && sct.isTBV3();
    }

    /**
     * Sub course type, matched by the first two characters of the code (e.g. "v3.1" matches "v3").
     */
    public enum SubCourseType {
        UNKNOWN(""),
        TRAIL_BLAZER("v3");

        private static final int TRAIL_BLAZER_CODE_LENGTH = 2;

        private final String type;

        SubCourseType(String type) {
            this.type = type;
        }

        public boolean isTBV3() {
            return this == TRAIL_BLAZER;
        }

        public static SubCourseType getByString(String type) {
            for (SubCourseType ct : SubCourseType.values()) {
                if (ct.type.equalsIgnoreCase(format(type))) {
                    return ct;
                }
            }

            return UNKNOWN;
        }

        /*
         * Keeps only the first two characters, e.g. "v3.1" becomes "v3".
         */
        private static String format(String type) {
            // null and "" come back unchanged, and a one-character code such as "v" is also kept
            // whole; all three end as UNKNOWN in getByString.
            if (TextUtils.isEmpty(type)) {
                return type;
            }

            boolean shouldFormat = type.length() >= TRAIL_BLAZER_CODE_LENGTH;
            if (shouldFormat) {
                return type.substring(0, TRAIL_BLAZER_CODE_LENGTH);
            }

            return type;
        }
    }
}
