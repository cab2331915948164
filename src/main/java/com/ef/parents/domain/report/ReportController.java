/*
 * Derives the header texts of a progress report: a title, a course type wrapper and a date range.
 * updateModel must be called before any getter, because each getter reads the stored model.
 */
package com.ef.parents.domain.report;

import android.content.Context;
import android.text.TextUtils;

import com.ef.parents.R;
import com.ef.parents.coursetype.CourseTypeWrapper;
import com.ef.parents.models.ProgressReport;
import com.ef.parents.utils.Utils;

public class ReportController {
    private ProgressReport model;

    public ReportController() {
    }

    public void updateModel(ProgressReport model) {
        this.model = model;
    }

    public String getTitle() {
        // With a non-empty courseType only the type name is shown; otherwise the level code is
        // appended, so name X with level code 3 gives "X 3".
        if (!TextUtils.isEmpty(model.courseType)) {
            return model.courseTypeName;
        } else {
            return String.format("%1$s %2$s", model.courseTypeName, model.courseTypeLevelCode);
        }
    }

    public CourseTypeWrapper getCourseType() {
        // Prefers courseType and falls back to courseTypeCode, the same rule that
        // ReportDetailsController.updateModel applies.
        final String courseType = TextUtils.isEmpty(model.courseType) ? model.courseTypeCode : model.courseType;
        return new CourseTypeWrapper(courseType, true);
    }

    public String getDate(Context context) {
        // Dates in the same year give a month-to-month range followed by one year; dates in
        // different years show only the two years.
        if (Utils.haveSameYear(model.startDate, model.endDate)) {
            return String.format(context.getString(R.string.month_to_month_year),
                    Utils.getShortMonthFromMillis(model.startDate),
                    Utils.getShortMonthFromMillis(model.endDate),
                    Utils.getYearFromMillis(model.endDate));
        } else {
            return String.format(context.getString(R.string.year_to_year),
                    Utils.getYearFromMillis(model.startDate),
                    Utils.getYearFromMillis(model.endDate));
        }
    }
}
