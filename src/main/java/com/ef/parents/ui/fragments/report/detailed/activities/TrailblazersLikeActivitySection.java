/*
 * Draws units for trailblazer-like course types through a TrailBlazerLikeViewController. Old
 * content is cleared once, and then each unit becomes its own chapter.
 */
package com.ef.parents.ui.fragments.report.detailed.activities;

import android.view.View;

import com.ef.parents.coursetype.CourseTypeWrapper;
import com.ef.parents.models.report.Unit;
import com.ef.parents.ui.fragments.report.detailed.activities.controller.TrailBlazerLikeViewController;

import java.util.List;

public class TrailblazersLikeActivitySection extends ActivitiesSection {

    public TrailblazersLikeActivitySection(View root, CourseTypeWrapper type) {
        super(root, type);
    }

    @Override
    protected void updateInterface(List<Unit> data) {
        super.updateInterface(data);
        TrailBlazerLikeViewController controller = (TrailBlazerLikeViewController) viewController;
        controller.clearOldContent();
        // updateModel replaces the controller's model on each pass, so the chapter, data and
        // lesson calls must finish before the next unit is set.
        for (Unit unit : data) {
            controller.updateModel(unit);
            controller.addNewChapter();
            controller.assignNewData();
            controller.addLessons();
        }
    }
}
