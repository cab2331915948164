/*
 * Maps attendance label text, case-insensitively, to the matching constant's ordinal. Null or
 * unknown text falls back to NOT_MARKED, ordinal 0.
 */
package com.ef.parents.models;

public enum AttendanceStatus {
    NOT_MARKED("Not Marked"),
    NOT_ATTENDED("Not Attended"),
    ATTENDED("Attended");

    private final String label;

    AttendanceStatus(String label) {
        this.label = label;
    }

    /**
     * The result is an ordinal, so reordering the constants changes the ints callers receive.
     */
    public static int getByString(String status) {
        for (AttendanceStatus attendanceStatus : AttendanceStatus.values()) {
            if (attendanceStatus.label.equalsIgnoreCase(status)) {
                return attendanceStatus.ordinal();
            }
        }
        return NOT_MARKED.ordinal();
    }

}
