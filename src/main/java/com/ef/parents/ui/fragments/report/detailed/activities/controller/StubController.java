/*
 * Controller for course types with no activity view, so its reset and update calls do nothing.
 */
package com.ef.parents.ui.fragments.report.detailed.activities.controller;

import com.ef.parents.models.report.Unit;

public class StubController implements ActivitiesController<Unit> {

    @Override
    public void clearOldContent() {
        //ignored
    }

    @Override
    public void updateModel(Unit model) {
        //ignored
    }

}
