/*
 * Picks the activities section class for a course type. Small star and high flyer get the
 * small-stars layout, trailblazer and front runner get the trailblazer layout, and every other
 * type gets the stub. The checks run in this order, and the first one that matches wins.
 */
package com.ef.parents.ui.fragments.report.detailed.activities;

import android.view.View;

import com.ef.parents.coursetype.CourseTypeWrapper;

public class ActivitiesFactory {
    public static ActivitiesSection lookFor(CourseTypeWrapper type, View root) {
        if (type.isSmallStar()) {
            return new SmallStarsLikeActivitiesSection(root, type);
        } else if (type.isHighFlyer()) {
            return new SmallStarsLikeActivitiesSection(root, type);
        } else if (type.isTrailblazer()) {
            return new TrailblazersLikeActivitySection(root, type);
        } else if (type.isFrontRunner()) {
            return new TrailblazersLikeActivitySection(root, type);
        } else {
            return new StubReportSection(root, type);
        }
    }
}
