/*
 * Gson-bound summary of one class session, sharing its keys with ClassDetailsResponse but without
 * lists, a unit description or life club data.
 */
package com.ef.parents.api.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ClassResponse {

    @SerializedName("ReportDate")
    public String reportDate;

    @SerializedName("LessonId")
    public Integer lessonId;

    @SerializedName("GroupId")
    public Integer groupId;

    @SerializedName("LessonNumber")
    public Integer lessonNumber;

    /**
     * Declared as Object, so Gson stores whatever JSON type arrives, such as a String for text or
     * a map for an object. Readers must check the type before casting, and the same holds for the
     * other Object fields below.
     */
    @SerializedName("UnitName")
    public Object unitName;

    @SerializedName("CourseTypeLevelCode")
    public Object courseTypeLevelCode;

    @SerializedName("CourseTypeName")
    public Object courseTypeName;

    @SerializedName("CourseTypeCode")
    public Object courseTypeCode;

    @SerializedName("BookName")
    public Object bookName;

    @SerializedName("IsFutureClass")
    public Boolean isFutureClass;

    @SerializedName("AttendanceStatus")
    public Object attendanceStatus;

    @SerializedName("HomeworkStatus")
    public Object homeworkStatus;

    @SerializedName("SessionTypeCode")
    public Object sessionTypeCode;

    @SerializedName("IsRead")
    public Boolean isRead;

}
