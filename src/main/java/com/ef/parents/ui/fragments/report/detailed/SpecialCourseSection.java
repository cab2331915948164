/*
 * Shows one special-interest course for a student's report as a completion percentage and a text
 * of titles. The loader with token 7 queries progress_special_course by student and report id, and
 * SpecialCourseFunction maps the cursor to a SpecialCourse. onLoadFinished fills both text views
 * and shows the container only when the course is not empty.
 */
package com.ef.parents.ui.fragments.report.detailed;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.convertors.functions.SpecialCourseFunction;
import com.ef.parents.database.DbProvider;
import com.ef.parents.models.SpecialCourse;
import com.getbase.android.db.loaders.CursorLoaderBuilder;

class SpecialCourseSection extends BaseReportSection<SpecialCourse> {
    private final TextView progressView;
    private final TextView courseContent;

    public SpecialCourseSection(View view) {
        // The section root is the special course view found inside the given layout, not the
        // layout itself, so show() toggles only that part.
        super(view.findViewById(R.id.progress_report_special_course_root));
        progressView = (TextView) view.findViewById(R.id.special_interest_course_progress_view);
        courseContent = (TextView) view.findViewById(R.id.special_interest_course_content);
        token = 7;
    }

    public SpecialCourseSection(View container, TextView progressViewCloud, TextView content) {
        super(container);
        progressView = progressViewCloud;
        courseContent = content;
        token = 7;
    }

    @Override
    protected void updateInterface(SpecialCourse data) {
        // "%1$s%%" prints the value followed by a literal percent sign, so 75 becomes "75%".
        progressView.setText(String.format("%1$s%%", String.valueOf(data.getCompleteStateInPercent())));
        courseContent.setText(data.getTitles());
    }

    @Override
    public Loader<SpecialCourse> onCreateLoader(int id, Bundle args) {
        ReportArguments arguments = new ReportArguments(args);
        Log.d("REPORT", "For token #" + id + " with student " + arguments.getStudentId() + " " + arguments.getReportId());
        return CursorLoaderBuilder.forUri(DbProvider.contentUri("progress_special_course"))
                .where("student_id=? AND progress_report_id=?", arguments.getStudentId(), arguments.getReportId())
                .transform(new SpecialCourseFunction())
                .build(container.getContext());
    }

    @Override
    public void onLoadFinished(Loader<SpecialCourse> loader, SpecialCourse specialCourse) {
        updateInterface(specialCourse);
        // updateInterface runs before the emptiness check, so an empty course still writes its
        // values into the views that are then hidden.
        show(!specialCourse.isEmpty());
    }

    @Override
    public void onLoaderReset(Loader<SpecialCourse> loader) {

    }
}
