/*
 * Gson model for a detailed progress report: top-level display flags and course labels, plus a
 * ReportDetail that groups grades, attendance, assessments, unit comments, goals, outcomes, online
 * activities, games and special-interest data. Most nested classes implement ContentValuesModel,
 * whose toValues copies one object's scalar fields into a ContentValues keyed by snake_case names.
 * Child model lists are not included in a parent's values, so a tree such as a UnitResponse, its
 * LessonResponse items and their ActivityEFResponse items has to be converted level by level. All
 * nested classes are inner classes, so each instance belongs to an enclosing instance.
 */
package com.ef.parents.api.model;

import android.content.ContentValues;

import com.ef.parents.Logger;
import com.ef.parents.models.ContentValuesModel;
import com.ef.parents.models.TimelineType;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressDetailsResponse {
    /**
     * This field is static, so Gson by default neither reads nor writes it; it tags this model
     * with the PROGRESS timeline type.
     */
    public static final TimelineType TYPE = TimelineType.PROGRESS;

    @SerializedName("OnlineTitle")
    public String onlineTitle;
    @SerializedName("AssessmentTitle")
    public String assessmentTitle;
    @SerializedName("GradeFormat")
    public String gradeFormat;
    /**
     * The Show* flags are primitive, so a flag whose key is missing keeps the default false
     * instead of null.
     */
    @SerializedName("ShowUnitComments")
    public boolean showUnitComments;
    @SerializedName("ShowScoreBar")
    public boolean showScoreBar;
    @SerializedName("ShowDevelopmentGoals")
    public boolean showDevelopmentGoals;
    @SerializedName("ShowActivitiesBar")
    public boolean showActivitiesBar;
    @SerializedName("ShowUnitScore")
    public boolean showUnitScore;
    @SerializedName("ShowLearningOutcomes")
    public boolean showLearningOutcomes;
    @SerializedName("ShowDateInAssessment")
    public boolean showDateInAssessment;
    @SerializedName("ShowSpecialCourse")
    public boolean showSpecialCourse;
    @SerializedName("CourseType")
    public String courseType;
    @SerializedName("CourseTypeName")
    public String courseTypeName;
    /**
     * Holds everything specific to one report; it is null when the ReportDetail key is absent.
     */
    @SerializedName("ReportDetail")
    public ReportDetail reportDetail;

    public class ReportDetail {
        @SerializedName("ReportId")
        public long reportId;
        @SerializedName("ProgressReportNumber")
        public String progressReportNumber;
        @SerializedName("Teacher")
        public String teacher;
        @SerializedName("TeacherImage")
        public String teacherImage;
        @SerializedName("BookName")
        public String bookName;
        @SerializedName("School")
        public String school;
        @SerializedName("CustomerName")
        public String customerName;
        @SerializedName("LocalSchoolName")
        public String localSchoolName;
        /**
         * reportDate, startDate and endDate are read as JSON numbers into longs, not as date
         * strings, and are copied through without conversion.
         */
        @SerializedName("ReportDate")
        public long reportDate;
        @SerializedName("ProgressReportTypeCode")
        public String progressReportTypeCode;
        @SerializedName("OverallComments")
        public String overallComments;
        @SerializedName("ActionPlan")
        public String actionPlan;
        @SerializedName("OverallGrade")
        public int overallGrade;
        @SerializedName("NumberOfCompletedProgressReports")
        public int numberOfCompletedProgressReports;
        @SerializedName("ActivityDetailCount")
        public int activityDetailCount;
        @SerializedName("StartDate")
        public long startDate;
        @SerializedName("EndDate")
        public long endDate;
        @SerializedName("IsInProgress")
        public boolean isInProgress;
        @SerializedName("PdfUrl")
        public String pdfUrl;
        /**
         * The list fields start as empty lists from their initializers, while the single-object
         * fields below stay null until Gson fills them.
         */
        @SerializedName("ProgressGrades")
        public final List<ProgressGrade> progressGrades = new ArrayList<>();

        @SerializedName("Assessments")
        public final List<AssessmentResponse> assessmentResponse = new ArrayList<>();
        @SerializedName("UnitComments")
        public final List<UnitCommentsResponse> unitComments = new ArrayList<>();
        @SerializedName("DevelopmentGoals")
        public final List<LanguageDevelopmentResponse> languageDevelopmentResponses = new ArrayList<>();
        @SerializedName("LearningOutcomes")
        public final List<LearningOutcomeResponse> learningOutcomeResponses = new ArrayList<>();
        @SerializedName("OnlineGames")
        public final List<OnlineGameResponse> onlineGameResponses = new ArrayList<>();

        @SerializedName("AttendanceSummary")
        public AttendanceSummaryResponse attendanceSummaryResponse;
        @SerializedName("OnlineActivities")
        public OnlineActivitiesResponse onlineActivitiesResponse;
        @SerializedName("SpecialInterestProgressReport")
        public SpecialInterestProgressReport specialInterestProgressReport;

        /**
         * One grade block; its category grades keep whatever JSON shape the server sends, because
         * categoryGrades is typed Object.
         */
        public class ProgressGrade implements ContentValuesModel {
            @SerializedName("ProgressReportCode")
            public String progressReportCode;
            /**
             * As an Object, Gson parses this into generic List, Map and String values rather than
             * CategoryGrade instances, and toValues turns it back into JSON text.
             */
            @SerializedName("CategoryGrades")
            public Object categoryGrades;

            public class CategoryGrade {
                @SerializedName("CategoryName")
                public String categoryName;
                @SerializedName("Grade")
                public String grade;
                @SerializedName("BlurbedGrade")
                public String blurbedGrade;
            }

            @Override
            public ContentValues toValues() {
                ContentValues contentValues = new ContentValues();
                contentValues.put("progress_report_code", progressReportCode);
                // Stored as JSON, for example [{"CategoryName":"Speaking","Grade":"A"}], with
                // numbers shown as doubles; a missing list is stored as null.
                contentValues.put("category_grades", new Gson().toJson(categoryGrades));
                return contentValues;
            }
        }

        /**
         * Plain counts with no toValues; nothing here checks that attended plus missed equals
         * total.
         */
        public class AttendanceSummaryResponse {
            @SerializedName("AttendedClasses")
            public int attendedClasses;
            @SerializedName("TotalClasses")
            public int totalClasses;
            @SerializedName("MissedClasses")
            public int missedClasses;
        }

        /**
         * Gives two flat views of the same five fields: toValues with snake_case keys and toJson
         * with the original JSON keys.
         */
        public class AssessmentResponse implements ContentValuesModel {
            @SerializedName("Id")
            public long assessmentId;
            @SerializedName("Name")
            public String name;
            /**
             * date is a long, so both toValues and toJson write it as a number, never as a
             * formatted date.
             */
            @SerializedName("Date")
            public long date;
            @SerializedName("Result")
            public String result;
            @SerializedName("Grade")
            public String grade;

            @Override
            public ContentValues toValues() {
                ContentValues values = new ContentValues();
                values.put("assessment_id", assessmentId);
                values.put("name", name);
                values.put("date", date);
                values.put("result", result);
                values.put("grade", grade);
                return values;
            }

            public JSONObject toJson() {
                JSONObject object = new JSONObject();
                try {
                    object.put("Id", assessmentId);
                    object.put("Name", name);
                    object.put("Date", date);
                    object.put("Result", result);
                    object.put("Grade", grade);
                } catch (JSONException e) {
                    // On failure the error is only logged and the partly filled object is still
                    // returned, so callers never see the exception.
                    Logger.e("Failed to get assessment object", e);
                }
                return object;
            }
        }

        /**
         * toValues covers only the unit's own fields; each entry of categoriesResponses must be
         * converted separately through CategoryResponse.toValues.
         */
        public class UnitCommentsResponse implements ContentValuesModel {
            @SerializedName("UnitId")
            public long unitId;
            @SerializedName("UnitName")
            public String unitName;
            @SerializedName("UnitResult")
            public String unitResult;
            @SerializedName("UnitGrade")
            public int unitGrade;
            @SerializedName("Categories")
            public List<CategoryResponse> categoriesResponses = new ArrayList<>();

            /**
             * CommentItems stays a raw Gson JsonArray, so its inner structure needs no model class
             * and is stored as compact JSON text.
             */
            public class CategoryResponse implements ContentValuesModel {
                @SerializedName("Title")
                public String title;
                @SerializedName("TitleBlurbId")
                public long titleBlurbId;
                @SerializedName("CommentItems")
                public JsonArray commentItemsResponse;

                @Override
                public ContentValues toValues() {
                    ContentValues values = new ContentValues();
                    values.put("title", title);
                    values.put("title_blurb_id", titleBlurbId);
                    // Requires CommentItems to be present: if the key is missing,
                    // commentItemsResponse is null and toString throws NullPointerException.
                    values.put("comment_items", commentItemsResponse.toString());
                    return values;
                }
            }

            @Override
            public ContentValues toValues() {
                ContentValues values = new ContentValues();
                values.put("unit_id", unitId);
                values.put("unit_name", unitName);
                values.put("unit_result", unitResult);
                values.put("unit_grade", unitGrade);
                return values;
            }
        }

        /**
         * Container for online-activity units; it has no toValues of its own, so only UnitResponse
         * and the levels below it can be flattened.
         */
        public class OnlineActivitiesResponse {
            @SerializedName("Units")
            public final List<UnitResponse> unitResponses = new ArrayList<>();

            public class Error {
                @SerializedName("Error")
                public String error;
                @SerializedName("Code")
                public String code;
                @SerializedName("BlurbId")
                public long blurbId;
                @SerializedName("Message")
                public String message;
            }

            /**
             * Flattens the unit's scalars plus its error text; lessonResponses is left out and
             * converted level by level.
             */
            public class UnitResponse implements ContentValuesModel {
                @SerializedName("UnitId")
                public long unitId;
                @SerializedName("Name")
                public String name;
                @SerializedName("UnitType")
                public int unitType;
                @SerializedName("PercentageCompleted")
                public int percentageCompleted;
                @SerializedName("Score")
                public int score;
                @SerializedName("Lessons")
                public final List<LessonResponse> lessonResponses = new ArrayList<>();
                @SerializedName("Error")
                public String error;

                /**
                 * Lesson-level values; the activities list is excluded and converted through
                 * ActivityEFResponse.toValues.
                 */
                public class LessonResponse implements ContentValuesModel {
                    @SerializedName("LessonId")
                    public long lessonId;
                    @SerializedName("Name")
                    public String name;
                    @SerializedName("LessonNo")
                    public long lessonNo;
                    @SerializedName("Score")
                    public int score;
                    @SerializedName("Activities")
                    public final List<ActivityEFResponse> activities = new ArrayList<>();

                    @Override
                    public ContentValues toValues() {
                        ContentValues values = new ContentValues();
                        values.put("lesson_id", lessonId);
                        values.put("name", name);
                        values.put("lesson_no", lessonNo);
                        values.put("score", score);
                        return values;
                    }

                    public class ActivityEFResponse implements ContentValuesModel {
                        @SerializedName("ActivityNo")
                        public long activityNo;
                        @SerializedName("Id")
                        public long activityId;
                        @SerializedName("Name")
                        public String name;
                        @SerializedName("Score")
                        public int score;
                        @SerializedName("ActivityType")
                        public int activityType;
                        @SerializedName("IsAttempted")
                        public boolean isAttempted;

                        @Override
                        public ContentValues toValues() {
                            // activityId and activityNo are separate numbers, and both are stored.
                            ContentValues values = new ContentValues();
                            values.put("activity_id", activityId);
                            values.put("activity_no", activityNo);
                            values.put("name", name);
                            values.put("score", score);
                            values.put("activity_type", activityType);
                            // isAttempted is put as a Boolean; SQLite has no boolean type, so when
                            // written through SQLiteDatabase it becomes 1 or 0.
                            values.put("is_attempted", isAttempted);
                            return values;
                        }
                    }
                }

                @Override
                public ContentValues toValues() {
                    ContentValues values = new ContentValues();
                    values.put("unit_id", unitId);
                    values.put("name", name);
                    values.put("unit_type", unitType);
                    values.put("percentage_completed", percentageCompleted);
                    values.put("score", score);
                    values.put("error", error);
                    return values;
                }
            }
        }

        /**
         * Goal values keyed by goal_id; blurbId is copied as a plain number without any lookup.
         */
        public class LanguageDevelopmentResponse implements ContentValuesModel {
            @SerializedName("GoalId")
            public long goalId;
            @SerializedName("BlurbId")
            public long blurbId;
            @SerializedName("GoalName")
            public String goalName;
            @SerializedName("GoalDetail")
            public String goalDetail;
            @SerializedName("GoalGrade")
            public String goalGrade;

            @Override
            public ContentValues toValues() {
                ContentValues values = new ContentValues();
                values.put("goal_id", goalId);
                values.put("blurb_id", blurbId);
                values.put("goal_name", goalName);
                values.put("goal_detail", goalDetail);
                values.put("goal_grade", goalGrade);
                return values;
            }
        }

        /**
         * Keeps both the text and the resource id for the name and the detail, copying each as
         * given.
         */
        public class LearningOutcomeResponse implements ContentValuesModel {
            @SerializedName("Id")
            public long learningOutcomeId;
            @SerializedName("Name")
            public String name;
            @SerializedName("NameResourceId")
            public long nameResourceId;
            @SerializedName("Detail")
            public String detail;
            @SerializedName("DetailResourceId")
            public long detailResourceId;

            @Override
            public ContentValues toValues() {
                ContentValues values = new ContentValues();
                // The "name" key is also used by assessments, units, lessons, activities and
                // games, and ContentValues.put overwrites an existing key, so values from two
                // models must stay in separate ContentValues.
                values.put("learning_outcome_id", learningOutcomeId);
                values.put("name", name);
                values.put("name_resource_id", nameResourceId);
                values.put("detail", detail);
                values.put("detail_resource_id", detailResourceId);
                return values;
            }
        }

        public class OnlineGameResponse implements ContentValuesModel {
            @SerializedName("Name")
            public String name;
            /**
             * progress is a float and is stored as a Float; the activity counts are ints, with no
             * check that completed is at most total.
             */
            @SerializedName("Progress")
            public float progress;
            @SerializedName("TotalActivityCount")
            public int totalActivityCount;
            @SerializedName("CompletedActivityCount")
            public int completedActivityCount;

            @Override
            public ContentValues toValues() {
                ContentValues values = new ContentValues();
                values.put("name", name);
                values.put("progress", progress);
                values.put("total_activity_count", totalActivityCount);
                values.put("completed_activity_count", completedActivityCount);
                return values;
            }
        }

        /**
         * Holds titles and a completion percentage but has no toValues, so it is not flattened
         * like the list items.
         */
        public class SpecialInterestProgressReport {
            @SerializedName("SpinTitles")
            public final List<String> spinTitles = new ArrayList<>();
            @SerializedName("SpinCompletionPercentage")
            public int spinCompletionPercentage;
        }
    }
}
