/*
 * Gson model of one progress report in a list: ids, dates as numbers, course labels, teacher and
 * book names, a grade, and in-progress and read flags.
 */
package com.ef.parents.api.model;

import com.google.gson.annotations.SerializedName;

public class ProgressResponse {
    @SerializedName("ReportId")
    public long reportId;
    /**
     * ProgressReportNumber is a long here, while ReportDetail keeps the same key as a String.
     */
    @SerializedName("ProgressReportNumber")
    public long progressReportNumber;
    @SerializedName("ReportDate")
    public long reportDate;
    @SerializedName("CourseTypeCode")
    public String courseTypeCode;
    @SerializedName("CourseTypeLevelCode")
    public String courseTypeLevelCode;
    @SerializedName("CourseTypeName")
    public String courseTypeName;
    @SerializedName("TeacherName")
    public String teacherName;
    @SerializedName("BookName")
    public String bookName;
    @SerializedName("StartDate")
    public long startDate;
    @SerializedName("EndDate")
    public long endDate;
    @SerializedName("Grade")
    public int grade;
    @SerializedName("IsInProgress")
    public boolean isInProgress;
    @SerializedName("IsRead")
    public boolean isRead;
}
