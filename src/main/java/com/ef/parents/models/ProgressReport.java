/*
 * Converts a progress report, with its nested assessment, display flag and learning outcome
 * records, between database cursors, ContentValues and JSON. A report is filled either from a
 * cursor over its own table, where the constructor reads plain column names, or by
 * getFromTimelineView from a timeline view row, where the same columns carry a ProgressReports_
 * prefix; DisplayFlags and Assessment offer matching readers. toValues turns the report's scalar
 * fields back into column values, leaving out the display flags, assessmentData and the assessment
 * set. Report identity rests on reportId alone, while an assessment's identity rests on its name
 * and grade.
 */
package com.ef.parents.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.Nullable;

import com.ef.parents.Logger;
import com.ef.parents.utils.DBUtils;

import java.io.Serializable;
import java.util.LinkedHashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for the progress report item
 */
public class ProgressReport extends BaseDbModel implements IProgressReport, ContentValuesModel, Serializable {

    /**
     * Kept as a raw string; neither cursor reader nor toValues reads or writes it.
     */
    public String assessmentData;

    /**
     * One assessment; because equals and hashCode use only name and grade, a set of these keeps
     * one entry per distinct name and grade pair.
     */
    public static class Assessment extends BaseDbModel implements ContentValuesModel {
        /**
         * Static, so it is shared by all assessments and is what getType returns.
         */
        public static final TimelineType type = TimelineType.PROGRESS;
        public int id;
        public long date;
        public String name;
        public String result;
        public int grade;

        /**
         * Builds an empty assessment for fromJson to fill through its setters.
         */
        public Assessment() {
            super(null);
        }

        /**
         * Reads only name and grade, from columns with an Assessments_ prefix; id, date and result
         * stay at their defaults, and the cursor must be non-null and on a row.
         */
        public static Assessment getFromTimelineView(Cursor cur) {
            Assessment assessment =  new Assessment(null);
            assessment.name = cur.getString(cur.getColumnIndex("Assessments_name"));
            assessment.grade = cur.getInt(cur.getColumnIndex("Assessments_grade"));

            return assessment;
        }

        /**
         * With a null cursor every field keeps its default; otherwise name and grade come from the
         * plain name and grade columns of the current row.
         */
        public Assessment(@Nullable Cursor cur) {
            super(cur);
            if(cur != null) {
                name = cur.getString(cur.getColumnIndex("name"));
                grade = cur.getInt(cur.getColumnIndex("grade"));
            }
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public static TimelineType getType() {
            return type;
        }

        /**
         * Parses a JSON array of objects in array order, taking the keys Id, Date, Name, Result
         * and Grade; missing keys fall back to the org.json opt defaults of 0 for numbers and an
         * empty string for text. Entries with the same name and grade collapse to the first one,
         * e.g. two objects with Name "Unit 1", Grade 80 and Ids 1 and 2 yield a single assessment
         * with id 1.
         */
        public static LinkedHashSet<Assessment> fromJson(String jsonData) {
            LinkedHashSet<Assessment> assessments = new LinkedHashSet<>();

            try {
                JSONArray listData = new JSONArray(jsonData);

                for (int i = 0; i < listData.length(); i++) {
                    JSONObject jsonObject = (JSONObject) listData.get(i);

                    Assessment assessment = new Assessment();
                    assessment.setId(jsonObject.optInt("Id"));
                    assessment.setDate(jsonObject.optLong("Date"));
                    assessment.setName(jsonObject.optString("Name"));
                    assessment.setResult(jsonObject.optString("Result"));
                    assessment.setGrade(jsonObject.optInt("Grade"));

                    assessments.add(assessment);
                }
            }
            catch (JSONException e) {
                // Malformed JSON is logged rather than thrown, and the assessments parsed before
                // the failure are still returned, so the caller may get a partial or empty set.
                Logger.e("Failed to parse assessments for report", e);
            }

            return assessments;
        }

        @Override
        public ContentValues toValues() {
            // Only name and grade are stored, so an assessment read back through the cursor
            // constructor has id, date and result at their defaults.
            ContentValues cv = new ContentValues(2);

            cv.put("name", name);
            cv.put("grade", grade);

            return cv;
        }

        @Override
        public int hashCode() {
            // Agrees with equals by using the same two fields, e.g. name "A" (hash 65) and grade 7
            // give 65 * 31 + 7 = 2022.
            return name.hashCode() * 31 + grade;
        }

        @Override
        public boolean equals(Object o) {
            if(o != null && o instanceof Assessment) {
                Assessment another =(Assessment) o;
                return another.grade == grade && another.name.equals(name);
            }

            return false;
        }
    }

    public String actionPlan;

    public long reportId;

    public long progressReportNumber;

    /**
     * True only when the stored column holds 1, in both cursor readers.
     */
    public boolean isInProgress;

    public String courseType;

    public String courseTypeCode;

    public String courseTypeLevelCode;

    public String bookName;

    public int grade;

    public long reportDate;

    public long startDate;

    public long endDate;

    /**
     * Read the same way as isInProgress: the column must hold exactly 1.
     */
    public boolean isRead;

    public String teacherName;

    public String teacherImage;

    public String courseTypeName;

    public int attendedClasses;

    public int missedClasses;

    public int totalClasses;

    public String overallComments;

    public String onlineTitle;

    public String assessmentTitle;

    /**
     * Stays null for a report built with no cursor.
     */
    public DisplayFlags displayFlags;

    /**
     * Starts empty and is not filled by any reader in this class.
     */
    public LinkedHashSet<Assessment> assessmentList = new LinkedHashSet<>();

    /**
     * A null cursor leaves every field at its default and displayFlags null; otherwise one row is
     * read by plain column names, so the cursor must be on a row.
     */
    public ProgressReport(@Nullable Cursor cur) {
        super(cur);

        if(cur != null) {
            reportId = cur.getLong(cur.getColumnIndex("report_id"));

            progressReportNumber = cur.getLong(cur.getColumnIndex("progress_report_number"));

            // Any value other than 1, such as 0 or 2, gives false.
            if(cur.getInt(cur.getColumnIndex("is_in_progress")) == 1) {
                isInProgress = true;
            }
            else {
                isInProgress = false;
            }

            courseType = cur.getString(cur.getColumnIndex("course_type"));

            courseTypeCode = cur.getString(cur.getColumnIndex("course_type_code"));

            courseTypeLevelCode = cur.getString(cur.getColumnIndex("course_type_level_code"));

            bookName = cur.getString(cur.getColumnIndex("book_name"));

            grade = cur.getInt(cur.getColumnIndex("grade"));

            reportDate = cur.getLong(cur.getColumnIndex("report_date"));

            startDate = cur.getLong(cur.getColumnIndex("start_date"));

            endDate = cur.getLong(cur.getColumnIndex("end_date"));

            isRead = cur.getInt(cur.getColumnIndex("is_read")) == 1;

            teacherName = cur.getString(cur.getColumnIndex("teacher_name"));

            courseTypeName = cur.getString(cur.getColumnIndex("course_type_name"));

            attendedClasses = cur.getInt(cur.getColumnIndex("attended_classes"));

            missedClasses = cur.getInt(cur.getColumnIndex("missed_classes"));

            totalClasses = cur.getInt(cur.getColumnIndex("total_classes"));

            teacherImage = cur.getString(cur.getColumnIndex("teacher_image"));

            overallComments = cur.getString(cur.getColumnIndex("overall_comments"));

            actionPlan = cur.getString(cur.getColumnIndex("action_plan"));

            onlineTitle = cur.getString(cur.getColumnIndex("online_title"));

            assessmentTitle = cur.getString(cur.getColumnIndex("assessment_title"));

            // The flags come from the same row, so the query must also return the show_* and
            // grade_format columns alongside the report's own.
            displayFlags = new DisplayFlags(cur);
        }
    }

    /**
     * Creates an empty report whose displayFlags stay null.
     */
    public ProgressReport() {
        super(null);
    }

    /**
     * Switches for which report sections are shown, plus a grade format string; every boolean is
     * true only when its column holds 1.
     */
    public static class DisplayFlags implements Serializable {
        public boolean showDateInAssessment;
        public boolean showUnitComments;
        public boolean showDevelopmentGoals;
        public boolean showActivitiesBar;
        public boolean showScoreBar;
        public boolean showSpecialCourse;
        public boolean showLearningOutcomes;
        public String gradeFormat;
        public boolean showUnitScore;

        /**
         * Private, so outside code gets flags only through ProgressReport's cursor constructor,
         * the public empty constructor or getFromTimelineView; a null cursor leaves all switches
         * false and gradeFormat null.
         */
        private DisplayFlags(@Nullable Cursor cur) {
            if(cur != null) {
                showDateInAssessment = cur.getInt(cur.getColumnIndex("show_date_in_assessment")) == 1;

                showUnitComments = cur.getInt(cur.getColumnIndex("show_unit_comments")) == 1;

                showDevelopmentGoals = cur.getInt(cur.getColumnIndex("show_development_goals")) == 1;

                showActivitiesBar = cur.getInt(cur.getColumnIndex("show_activities_bar")) == 1;

                showScoreBar = cur.getInt(cur.getColumnIndex("show_score_bar")) == 1;

                showSpecialCourse = cur.getInt(cur.getColumnIndex("show_special_course")) == 1;

                showLearningOutcomes = cur.getInt(cur.getColumnIndex("show_learning_outcomes")) == 1;

                gradeFormat = cur.getString(cur.getColumnIndex("grade_format"));

                showUnitScore = cur.getInt(cur.getColumnIndex("show_unit_score")) == 1;
            }
        }

        public DisplayFlags() {
            // no action
        }

        /**
         * Pulls out necessary info from the timeline view cursor
         */
        public static DisplayFlags getFromTimelineView(Cursor cur) {
            // Starts from an all-false instance, then reads each flag under the ProgressReports_
            // prefix through the DBUtils helpers.
            DisplayFlags displayFlags = new DisplayFlags(null);

            String prefix = "ProgressReports_";
            displayFlags.showDateInAssessment = DBUtils.optInt(cur, prefix + "show_date_in_assessment") == 1;
            displayFlags.showUnitComments = DBUtils.optInt(cur, prefix + "show_unit_comments") == 1;
            displayFlags.showDevelopmentGoals = DBUtils.optInt(cur, prefix + "show_development_goals") == 1;
            displayFlags.showActivitiesBar = DBUtils.optInt(cur, prefix + "show_activities_bar") == 1;
            displayFlags.showScoreBar = DBUtils.optInt(cur, prefix + "show_score_bar") == 1;
            displayFlags.showSpecialCourse = DBUtils.optInt(cur, prefix + "show_special_course") == 1;
            displayFlags.showLearningOutcomes = DBUtils.optInt(cur, prefix + "show_learning_outcomes") == 1;
            displayFlags.gradeFormat = DBUtils.optString(cur, prefix + "grade_format");
            displayFlags.showUnitScore = DBUtils.optInt(cur, prefix + "show_unit_score") == 1;

            return displayFlags;
        }
    }

    /**
     * A name and detail pair; both fields are final and read unconditionally, so the cursor must
     * be non-null and on a row.
     */
    public static class LearningOutcome extends BaseDbModel implements ContentValuesModel {
        public final String name;
        public final String detail;

        public LearningOutcome(Cursor cursor) {
            super(cursor);
            name = cursor.getString(cursor.getColumnIndex("name"));
            detail = cursor.getString(cursor.getColumnIndex("detail"));
        }

        @Override
        public ContentValues toValues() {
            ContentValues cv = new ContentValues(2);

            cv.put("name", name);
            cv.put("detail", detail);

            return cv;
        }
    }

    /**
     * Get progress report information from the timeline view
     */
    public static ProgressReport getFromTimelineView(Cursor cursor) {
        // Starting from an empty report means a null cursor yields default fields and no display
        // flags instead of an exception.
        ProgressReport progressReport = new ProgressReport(null);

        if(cursor != null) {
            String prefix = "ProgressReports_";

            // Report id and number are read straight from the cursor by column index, while every
            // other column goes through the DBUtils helpers.
            progressReport.reportId = cursor.getLong(cursor.getColumnIndex(prefix + "report_id"));
            progressReport.progressReportNumber = cursor.getLong(cursor.getColumnIndex(prefix + "progress_report_number"));
            progressReport.isInProgress = DBUtils.optInt(cursor, prefix + "is_in_progress") == 1;
            progressReport.courseType = DBUtils.optString(cursor, prefix + "course_type");
            progressReport.courseTypeCode = DBUtils.optString(cursor, prefix + "course_type_code");
            progressReport.courseTypeLevelCode = DBUtils.optString(cursor, prefix + "course_type_level_code");
            progressReport.bookName = DBUtils.optString(cursor, prefix + "book_name");
            progressReport.grade = DBUtils.optInt(cursor, prefix + "grade");
            progressReport.reportDate = DBUtils.optLong(cursor, prefix + "report_date");
            progressReport.startDate = DBUtils.optLong(cursor, prefix + "start_date");
            progressReport.endDate = DBUtils.optLong(cursor, prefix + "end_date");
            progressReport.isRead = DBUtils.optInt(cursor, prefix + "is_read") == 1;
            progressReport.teacherName = DBUtils.optString(cursor, prefix + "teacher_name");
            progressReport.courseTypeName = DBUtils.optString(cursor, prefix + "course_type_name");
            progressReport.attendedClasses = DBUtils.optInt(cursor, prefix + "attended_classes");
            progressReport.missedClasses = DBUtils.optInt(cursor, prefix + "missed_classes");
            progressReport.totalClasses = DBUtils.optInt(cursor, prefix + "total_classes");
            progressReport.teacherImage = DBUtils.optString(cursor, prefix + "teacher_image");
            progressReport.overallComments = DBUtils.optString(cursor, prefix + "overall_comments");
            progressReport.actionPlan = DBUtils.optString(cursor, prefix + "action_plan");
            progressReport.onlineTitle = DBUtils.optString(cursor, prefix + "online_title");
            progressReport.assessmentTitle = DBUtils.optString(cursor, prefix + "assessment_title");

            // The flags are read from the same prefixed row as the report fields.
            progressReport.displayFlags = DisplayFlags.getFromTimelineView(cursor);
        }

        return progressReport;
    }

    @Override
    public ContentValues toValues() {
        // Uses the same plain column names as the cursor constructor, so these scalar fields can
        // be read back by it. Boolean fields are put as Boolean, which SQLite stores as 1 or 0,
        // matching the constructor's == 1 checks. Display flag columns are not part of these
        // values.
        ContentValues cv = new ContentValues();

        cv.put("report_id", reportId);
        cv.put("progress_report_number", progressReportNumber);
        cv.put("is_in_progress", isInProgress);
        cv.put("course_type", courseType);
        cv.put("course_type_code", courseTypeCode);
        cv.put("course_type_level_code", courseTypeLevelCode);
        cv.put("book_name", bookName);
        cv.put("grade", grade);
        cv.put("report_date", reportDate);
        cv.put("start_date", startDate);
        cv.put("end_date", endDate);
        cv.put("is_read", isRead);
        cv.put("teacher_name", teacherName);
        cv.put("course_type_name", courseTypeName);
        cv.put("attended_classes", attendedClasses);
        cv.put("missed_classes", missedClasses);
        cv.put("total_classes", totalClasses);
        cv.put("teacher_image", teacherImage);
        cv.put("overall_comments", overallComments);
        cv.put("action_plan", actionPlan);
        cv.put("online_title", onlineTitle);
        cv.put("assessment_title", assessmentTitle);

        return cv;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when reportId matches, whatever the other fields hold; null and other types fail
        // instanceof and give false.
        if(o instanceof ProgressReport) {
            ProgressReport progressReport = (ProgressReport) o;

            return reportId == progressReport.reportId;
        }
        else {
            return false;
        }
    }

    /**
     * Folds the 64-bit id into 32 bits, e.g. reportId 5 gives 5 ^ 0 = 5, and ids 5 and 5 + 2^32
     * share a hash but are not equal.
     */
    @Override
    public int hashCode() {
        // Must stay consistent with equals, which compares only reportId.
        return (int) (reportId ^ (reportId >>> 32));
    }
}
