/*
 * Maps attendance labels to the declaration positions of three attendance states, matching labels
 * without regard to case.
 */
package com.ef.parents.ui.fragments;

public enum AttendanceStatus {
    NOT_MARKED("Not Marked"),
    NOT_ATTENDED("Not Attended"),
    ATTENDED("Attended");

    private final String s;

    AttendanceStatus(final String text) {
        this.s = text;
    }

    /**
     * Returns the index of the first label that matches: "attended" gives 2. A null or unknown
     * string matches nothing, because equalsIgnoreCase(null) is false, and gives 0 (NOT_MARKED).
     */
    public static int getByString(String s) {
        int cnt = 0;
        for (AttendanceStatus attendanceStatus : values()) {
            if (attendanceStatus.s.equalsIgnoreCase(s)) return cnt;
            cnt++;
        }
        return NOT_MARKED.ordinal();
    }
}
