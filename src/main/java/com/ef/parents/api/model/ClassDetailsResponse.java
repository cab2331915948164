/*
 * Describes one class session in full, as Gson binds it from the JSON keys named in
 * @SerializedName: dates, ids, unit and course text, status strings, flags, an optional life club
 * session and several lists. Boxed Integer and Boolean fields are null when their key is missing,
 * so callers must check before unboxing them.
 */
package com.ef.parents.api.model;

import com.ef.parents.models.CoveredContent;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class ClassDetailsResponse {
    @SerializedName("ReportDate")
    public String reportDate;
    @SerializedName("LessonId")
    public Integer lessonId;
    @SerializedName("GroupId")
    public Integer groupId;
    @SerializedName("LessonNumber")
    public Integer lessonNumber;
    @SerializedName("UnitName")
    public String unitName;
    @SerializedName("UnitDescription")
    public String unitDescription;
    @SerializedName("CourseTypeLevelCode")
    public String courseTypeLevelCode;
    @SerializedName("CourseTypeName")
    public String courseTypeName;
    @SerializedName("CourseTypeCode")
    public String courseTypeCode;
    @SerializedName("BookName")
    public String bookName;
    @SerializedName("IsFutureClass")
    public Boolean isFutureClass;
    @SerializedName("IsRead")
    public Boolean isRead;

    @SerializedName("AttendanceStatus")
    public String attendanceStatus;
    @SerializedName("HomeworkStatus")
    public String homeworkStatus;

    @SerializedName("HasHomework")
    public Boolean hasHomework;

    @SerializedName("CompletedHomework")
    public Boolean completedHomework;

    @SerializedName("LifeClubSession")
    public LifeClubSession lifeClubSession;

    @SerializedName("SessionTypeCode")
    public String sessionTypeCode;

    /**
     * This field is final and set to an empty list in the constructor. Gson still assigns final
     * fields by reflection when the key is present.
     */
    @SerializedName("CoveredContent")
    public final List<CoveredContent> coveredContent;

    @SerializedName("Homework")
    public final List<Homework> homework;

    /**
     * With Object as the element type, Gson fills these lists with generic values such as maps,
     * lists, strings and doubles, which callers must inspect before use.
     */
    @SerializedName("OnlineActivities")
    public List<Object> onlineActivities;

    @SerializedName("OnlineGames")
    public List<Object> onlineGames;


    @SerializedName("OnlineLessons")
    public List<Object> onlineLessons;


    @SerializedName("MediaList")
    public List<Object> mediaList;

    /**
     * Gson calls this no-argument constructor and then overwrites only the keys that are present,
     * so arrays missing from the JSON come out as empty lists rather than null.
     */
    public ClassDetailsResponse() {
        onlineActivities = new ArrayList<>();
        onlineGames = new ArrayList<>();
        onlineLessons = new ArrayList<>();
        mediaList = new ArrayList<>();
        homework = new ArrayList<>();
        coveredContent = new ArrayList<>();
    }

    /**
     * An inner class, not a static one, so creating it directly in Java needs an enclosing
     * ClassDetailsResponse instance.
     */
    public class LifeClubSession {

        @SerializedName("CourseLifeClubTopicId")
        public Integer courseLifeClubTopicId;

        @SerializedName("CourseLifeClubTopic")
        public String courseLifeClubTopic;

        @SerializedName("CourseLifeClubCategoryId")
        public Integer courseLifeClubCategoryId;

        @SerializedName("CourseLifeClubCategory")
        public String courseLifeClubCategory;
    }

}
