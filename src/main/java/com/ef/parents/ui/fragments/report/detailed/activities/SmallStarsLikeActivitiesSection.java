/*
 * Draws units for small-star-like course types through a SmallStarsLikeViewController.
 * updateInterface clears the old content, gives the whole list to the controller and then adds the
 * units, in that order.
 */
package com.ef.parents.ui.fragments.report.detailed.activities;

import android.view.View;

import com.ef.parents.coursetype.CourseTypeWrapper;
import com.ef.parents.models.report.Unit;
import com.ef.parents.ui.fragments.report.detailed.activities.controller.SmallStarsLikeViewController;

import java.util.List;

public class SmallStarsLikeActivitiesSection extends ActivitiesSection {

    public SmallStarsLikeActivitiesSection(View root, CourseTypeWrapper type) {
        super(root, type);
    }


    @Override
    protected void updateInterface(List<Unit> data) {
        super.updateInterface(data);
        // This cast holds only when the factory built this controller type for the course type.
        SmallStarsLikeViewController controller = (SmallStarsLikeViewController) viewController;
        controller.clearOldContent();
        controller.updateModel(data);
        controller.addUnits();
    }
}
