/*
 * Fallback for other course types; it keeps the empty base updateInterface, so loaded units only
 * decide whether the container is shown.
 */
package com.ef.parents.ui.fragments.report.detailed.activities;

import android.view.View;

import com.ef.parents.coursetype.CourseTypeWrapper;

public class StubReportSection extends ActivitiesSection {

    public StubReportSection(View root, CourseTypeWrapper type) {
        super(root, type);
    }

}
