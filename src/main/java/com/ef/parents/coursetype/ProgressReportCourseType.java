/*
 * Turns course names such as "SmallStar" or "NewHighFlyer" into constants by case-insensitive
 * comparison, returning UNKNOWN when none matches. It groups several spellings and versions into
 * one course family through isSmallStar, isTrailBlazer, isHighFlyer and isFrontRunner. toString
 * gives back the name, so getByString(t.toString()) returns t. isTBV3 does not look at the
 * constant it is called on. It decides from a main code, which CodeCourseType must read as "TB",
 * and a sub code whose first two characters SubCourseType must read as "v3".
 */
package com.ef.parents.coursetype;

import android.text.TextUtils;

public enum ProgressReportCourseType {
    UNKNOWN(""),
    SMALL_STAR("SmallStar"),
    HIGH_FLYER("HighFlyer"),
    FRONT_RUNNER("FrontRunner"),
    TRAIL_BLAZER("TrailBlazer"),
    /**
     * Because the comparison ignores case, "trailblazer" resolves to TRAIL_BLAZER and
     * "TRAILBLAZERS" to TRAIL_BLAZERS, and both fall in the Trailblazer family.
     */
    TRAIL_BLAZERS("Trailblazers"),
    SMALL_STAR_V2("SmallStarV2"),
    NEW_HIGH_FLYER("NewHighFlyer"),
    NEW_TRAIL_BLAZER("NewTrailBlazer"),
    SMALL_STARS("SmallStars");

    private final String value;

    ProgressReportCourseType(String value) {
        this.value = value;
    }

    public static ProgressReportCourseType getByString(String value) {
        for (ProgressReportCourseType t : ProgressReportCourseType.values()) {
            if (t.value.equalsIgnoreCase(value)) {
                return t;
            }
        }

        return UNKNOWN;
    }

    @Override
    public String toString() {
        return value;
    }

    public boolean isSmallStar() {
        // A new constant belongs to no family until it is added to one of these checks.
        return equals(SMALL_STAR) || equals(SMALL_STAR_V2) || equals(SMALL_STARS);
    }

    public boolean isTrailBlazer() {
        return equals(TRAIL_BLAZER) || equals(NEW_TRAIL_BLAZER) || equals(TRAIL_BLAZERS);
    }

    public boolean isHighFlyer() {
        return equals(HIGH_FLYER) || equals(NEW_HIGH_FLYER);
    }

    public boolean isFrontRunner() {
        return equals(FRONT_RUNNER);
    }

    /**
     * For example isTBV3("v3.0", "tb") gives true, while isTBV3("v3", "TB1") gives false because
     * CodeCourseType matches the whole main code, not a prefix.
     */
    public boolean isTBV3(String subCode, String mainCode) {
        final CodeCourseType ct = CodeCourseType.getByString(mainCode);
        final SubCourseType sct = SubCourseType.getByString(subCode);

        return ct.isTrailblazer() && sct.isTBV3();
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
            // null and "" are returned unchanged, and both end up as UNKNOWN in getByString.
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

    public enum CodeCourseType {
        UNKNOWN(""),
        TRAIL_BLAZER("TB");

        private final String type;

        CodeCourseType(String type) {
            this.type = type;
        }

        public static CodeCourseType getByString(String type) {
            for (CodeCourseType ct : CodeCourseType.values()) {
                if (ct.type.equalsIgnoreCase(type)) {
                    return ct;
                }
            }

            return UNKNOWN;
        }

        public boolean isTrailblazer() {
            return this == TRAIL_BLAZER;
        }
    }
}
