/*
 * Defines four homework states with display labels, and converts labels or a pair of flags into
 * either a constant or its declaration position.
 */
package com.ef.parents.ui.fragments;

import android.text.TextUtils;

public enum HomeworkStatus {
    ASSIGNED("Assigned"),
    NOT_COMPLETED("Not Completed"),
    COMPLETED("Completed"),
    NOT_ASSIGNED("Not Assigned");

    private final String s;

    HomeworkStatus(final String text) {
        this.s = text;
    }

    /**
     * Returns the declaration index of the matching label: "not completed" gives 1. A null or
     * unmatched string gives 3 (NOT_ASSIGNED).
     */
    public static int getPosByString(String s) {
        int cnt = 0;
        for (HomeworkStatus homeworkStatus : values()) {
            if (homeworkStatus.s.equalsIgnoreCase(s)) return cnt;
            cnt++;
        }
        return NOT_ASSIGNED.ordinal();
    }

    /**
     * A null or empty string skips the search and, like an unmatched label, yields NOT_ASSIGNED.
     */
    public static HomeworkStatus getByString(String s) {
        if (!TextUtils.isEmpty(s)) {
            for (HomeworkStatus homeworkStatus : values()) {
                if (homeworkStatus.s.equalsIgnoreCase(s))
                    return homeworkStatus;
            }
        }

        return NOT_ASSIGNED;
    }

    /**
     * Done wins over assigned: (any, true) gives 2, (true, false) gives 0, and (false, false)
     * gives 3. NOT_COMPLETED is never produced here.
     */
    public static int getByFlags(boolean isHomeworkAssigned, boolean isHomeworkDone) {
        return isHomeworkDone ? COMPLETED.ordinal() : (
                isHomeworkAssigned ? ASSIGNED.ordinal() : NOT_ASSIGNED.ordinal());
    }
}
