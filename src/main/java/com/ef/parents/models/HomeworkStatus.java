/*
 * Maps homework labels to constants or ordinals, case-insensitively, falling back to NOT_ASSIGNED,
 * ordinal 3. getByString also returns that fallback at once for null or empty text.
 */
package com.ef.parents.models;

import android.text.TextUtils;

public enum HomeworkStatus {
    ASSIGNED("Assigned"),
    NOT_COMPLETED("Not Completed"),
    COMPLETED("Completed"),
    NOT_ASSIGNED("Not Assigned");

    private final String label;

    HomeworkStatus(String label) {
        this.label = label;
    }

    public static int getPosByString(String status) {
        for (HomeworkStatus homeworkStatus : HomeworkStatus.values()) {
            if (homeworkStatus.label.equalsIgnoreCase(status)) {
                return homeworkStatus.ordinal();
            }
        }
        return NOT_ASSIGNED.ordinal();
    }

    public static HomeworkStatus getByString(String status) {
        if (!TextUtils.isEmpty(status)) {
            for (HomeworkStatus homeworkStatus : HomeworkStatus.values()) {
                if (homeworkStatus.label.equalsIgnoreCase(status)) {
                    return homeworkStatus;
                }
            }
        }
        return NOT_ASSIGNED;
    }

    /**
     * Completed wins over assigned: (true, true) gives 2 (COMPLETED), (true, false) gives 0
     * (ASSIGNED) and (false, false) gives 3. NOT_COMPLETED is never produced here.
     */
    public static int getByFlags(boolean hasAssigned, boolean completed) {
        HomeworkStatus ret = completed ? COMPLETED : hasAssigned ? ASSIGNED : NOT_ASSIGNED;
        return ret.ordinal();
    }
}
