/*
 * Chooses the activity view controller for a course type. Small-star and high-flyer courses get
 * the flat unit-list controller, trailblazer and front-runner courses get the chapter-based
 * controller, and any other type gets a controller that does nothing. The checks run in this
 * order, so the first matching flag wins.
 */
package com.ef.parents.ui.fragments.report.detailed.activities.controller;

import android.view.View;

import com.ef.parents.coursetype.CourseTypeWrapper;

public class ActivitiesViewControllerFactory {

    public static ActivitiesController lookFor(CourseTypeWrapper wrapper,
                                               View parent,
                                               View withContent) {

        if (wrapper.isSmallStar()) {
            return new SmallStarsLikeViewController(parent, withContent, wrapper);
        } else if (wrapper.isHighFlyer()) {
            return new SmallStarsLikeViewController(parent, withContent, wrapper);
        } else if (wrapper.isTrailblazer()) {
            return new TrailBlazerLikeViewController(parent, withContent, wrapper);
        } else if (wrapper.isFrontRunner()) {
            return new TrailBlazerLikeViewController(parent, withContent, wrapper);
        } else {
            // Unknown course types get a no-op controller, so callers never receive null.
            return new StubController();
        }
    }
}
