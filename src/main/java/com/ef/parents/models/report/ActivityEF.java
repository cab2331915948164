/*
 * Immutable record of one activity's id, number, name, score and attempted flag.
 */
package com.ef.parents.models.report;

import java.util.List;

public class ActivityEF {

    public final long activityId;
    public final long activityNo;
    public final String name;
    public final boolean isAttempted;
    public final int score;

    public ActivityEF(long activityId, long activityNo, String name, int score, boolean isAttempted) {
        this.activityId = activityId;
        this.activityNo = activityNo;
        this.name = name;
        this.score = score;
        this.isAttempted = isAttempted;
    }

    /**
     * Copies each isAttempted flag in list order, so two activities give for example [true,
     * false]. A null or empty list gives null, not an empty array.
     */
    public static boolean[] getIsAttempted(List<ActivityEF> activities) {
        if (activities != null && activities.size() > 0) {

            boolean[] b = new boolean[activities.size()];

            for (int counter = 0; counter < activities.size(); counter++) {
                b[counter] = activities.get(counter).isAttempted;
            }

            return b;
        }

        return null;
    }


    /**
     * Two activities are equal when activityId matches; name, number, score and flag are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof ActivityEF) {
            ActivityEF activity = (ActivityEF) o;

            return activityId == activity.activityId;
        }

        return false;
    }

}
