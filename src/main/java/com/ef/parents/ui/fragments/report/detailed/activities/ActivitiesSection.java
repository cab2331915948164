/*
 * Base for the sections that list a report's activity units. The constructor gets a controller for
 * the course type from ActivitiesViewControllerFactory and passes it the same view as both
 * container and root. The loader with token 4 queries the activity table by student id and
 * a_report_id and turns the rows into Units. onLoadFinished hands them to updateInterface, which
 * subclasses override to drive the controller, and hides the section when no units came back.
 */
package com.ef.parents.ui.fragments.report.detailed.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;

import com.ef.parents.convertors.functions.UnitListFunction;
import com.ef.parents.coursetype.CourseTypeWrapper;
import com.ef.parents.database.DbProvider;
import com.ef.parents.models.report.Unit;
import com.ef.parents.ui.fragments.report.detailed.BaseReportSection;
import com.ef.parents.ui.fragments.report.detailed.ReportArguments;
import com.ef.parents.ui.fragments.report.detailed.activities.controller.ActivitiesController;
import com.ef.parents.ui.fragments.report.detailed.activities.controller.ActivitiesViewControllerFactory;
import com.getbase.android.db.loaders.CursorLoaderBuilder;

import java.util.List;

/**
 * Activities section
 */
public abstract class ActivitiesSection extends BaseReportSection<List<Unit>> {
    protected final ActivitiesController viewController;

    public ActivitiesSection(View root, CourseTypeWrapper type) {
        super(root);
        viewController = ActivitiesViewControllerFactory.lookFor(type, container, root);
        token = 4;
    }

    /**
     * Does nothing here; subclasses call it first and then do their own drawing.
     */
    @Override
    protected void updateInterface(List<Unit> data) {
    }

    @Override
    public Loader<List<Unit>> onCreateLoader(int id, Bundle args) {
        Uri uri = DbProvider.contentUri("activity");
        ReportArguments arguments = new ReportArguments(args);
        return CursorLoaderBuilder.forUri(uri)
                .where("student_id=? AND a_report_id=?", arguments.getStudentId(), arguments.getReportId())
                .transform(new UnitListFunction())
                .build(container.getContext());
    }

    @Override
    public void onLoadFinished(Loader<List<Unit>> loader, List<Unit> data) {
        updateInterface(data);
        show(!data.isEmpty());
    }

    @Override
    public void onLoaderReset(Loader<List<Unit>> loader) {

    }
}
