/*
 * Carries the student and report ids in a Bundle from the caller to each section's loader.
 * prepareArgs writes both ids as strings, and the Bundle constructor lets onCreateLoader read them
 * back under the same keys.
 */
package com.ef.parents.ui.fragments.report.detailed;

import android.os.Bundle;

public class ReportArguments {
    /**
     * Every section reads and writes with these same keys, which are prefixed by this class name.
     */
    private static final String NAMESPACE = SpecialCourseSection.class.getName();
    private static final String EXTRA_REPORT_ID = NAMESPACE.concat(".EXTRA_REPORT_ID");
    private static final String EXTRA_STUDENT_ID = NAMESPACE.concat(".EXTRA_STUDENT_ID");
    private Bundle args;

    /**
     * args stays null here until prepareArgs runs, so the getters need that call first.
     */
    public ReportArguments() {
        super();
    }

    public ReportArguments(Bundle arguments) {
        args = arguments;
    }

    public Bundle prepareArgs(final Object studentId, final Object reportId) {
        args = new Bundle(2);
        // String.valueOf turns 42 into "42" and null into "null".
        args.putString(EXTRA_STUDENT_ID, String.valueOf(studentId));
        args.putString(EXTRA_REPORT_ID, String.valueOf(reportId));
        return args;
    }

    public Bundle getArgs() {
        return args;
    }

    public String getReportId() {
        return args.getString(EXTRA_REPORT_ID);
    }

    public String getStudentId() {
        return args.getString(EXTRA_STUDENT_ID);
    }
}
