/*
 * Holds course, level, school and user identifiers, bound by Gson through @SerializedName.
 */
package com.ef.parents.api.model;

import com.google.gson.annotations.SerializedName;

public class CourseInfo {

    @SerializedName("CourseLevelCode")
    private String courseLevelCode;

    @SerializedName("CourseTypeCode")
    private String courseTypeCode;

    @SerializedName("SchoolCode")
    private String schoolCode;

    /**
     * The field is spelled userid, but the annotation keeps its JSON key as UserId.
     */
    @SerializedName("UserId")
    private Long userid;

    @SerializedName("CourseId")
    private Integer courseId;

    public String getCourseLevelCode() {
        return courseLevelCode;
    }

    public void setCourseLevelCode(String courseLevelCode) {
        this.courseLevelCode = courseLevelCode;
    }

    public String getCourseTypeCode() {
        return courseTypeCode;
    }

    public void setCourseTypeCode(String courseTypeCode) {
        this.courseTypeCode = courseTypeCode;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    /**
     * Takes a primitive long and boxes it, while getUserId returns Long. That Long is null until
     * it is set or read from JSON, and unboxing the null into a long throws NullPointerException.
     */
    public void setUserId(long userId) {
        this.userid = userId;
    }

    public Long getUserId() {
        return userid;
    }
}
