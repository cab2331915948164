/*
 * Maps the current cursor row to a full ProgressReport. The report gets scalar report fields, a
 * DisplayFlags object that getDisplayFlags builds from its own block of columns, and an assessment
 * list parsed from a JSON column. Column positions are looked up by name on every call with
 * getColumnIndex, which returns -1 when a column is absent. A null cursor yields an empty report.
 * Otherwise the cursor must already sit on the row to read, since nothing here moves it.
 */
package com.ef.parents.models.functions.timeline;

import android.database.Cursor;
import android.net.Uri;

import com.ef.parents.models.ProgressReport;
import com.google.common.base.Function;

import java.util.List;

import javax.annotation.Nullable;

public class ProgressReportMapper implements DataMapper<ProgressReport>,
        Function<Cursor, ProgressReport> {

    @Override
    public ProgressReport createFromCursor(Cursor cursor, Uri uri) {
        return null;
    }

    @Override
    public ProgressReport createFromCursorForPosition(int pos,
                                                      Cursor cursor,
                                                      Uri uri) {
        throw new UnsupportedOperationException(
                "Did you forget to implement this method?"
        );
    }

    @Override
    public List<ProgressReport> createListFromCursor(Cursor cursor, Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public ProgressReport apply(@Nullable Cursor cursor) {
        ProgressReport pr;
        if (cursor == null) {
            pr = new ProgressReport();
        } else {

            // Positions are resolved on each call rather than cached, so one mapper can serve
            // cursors with different column layouts.
            int reportIdIdx = cursor.getColumnIndex("COL_9");
            int progressReportNumberIdx = cursor.getColumnIndex("COL_10");
            int isInProgressIdx = cursor.getColumnIndex("COL_11");
            int courseTypeIdx = cursor.getColumnIndex("COL_14");
            // Column numbers do not follow field order. Course type comes from COL_14, while its
            // code and level code come from COL_12 and COL_13. Keep each name-to-column pair
            // intact when editing.
            int courseTypeCodeIdx = cursor.getColumnIndex("COL_12");
            int courseTypeLevelCodeIdx = cursor.getColumnIndex("COL_13");
            int bookNameIdx = cursor.getColumnIndex("COL_16");
            int gradeIdx = cursor.getColumnIndex("COL_17");
            int reportDateIdx = cursor.getColumnIndex("COL_18");
            int startDateIdx = cursor.getColumnIndex("COL_19");
            int endDateIdx = cursor.getColumnIndex("COL_20");
            int isReadIdx = cursor.getColumnIndex("COL_21");
            int teacherNameIdx = cursor.getColumnIndex("COL_22");
            int courseTypeNameIdx = cursor.getColumnIndex("COL_24");
            int attendedClasesIdx = cursor.getColumnIndex("COL_34");
            int missedClassesIdx = cursor.getColumnIndex("COL_35");
            // The attended, missed and total class counts are read independently from three
            // columns, and no sum is checked here.
            int totalClassesIdx = cursor.getColumnIndex("COL_33");
            int teacherImageIdx = cursor.getColumnIndex("COL_23");
            int overallCommentsIdx = cursor.getColumnIndex("COL_29");
            int actionPlanIdx = cursor.getColumnIndex("COL_30");
            int onlineTitleIdx = cursor.getColumnIndex("COL_38");
            int assessmentTitleIdx = cursor.getColumnIndex("COL_37");
            int assessmentJsonIdx = cursor.getColumnIndex("COL_50");

            pr = new ProgressReport();

            pr.reportId = cursor.getLong(reportIdIdx);
            pr.progressReportNumber = cursor.getLong(progressReportNumberIdx);
            // Flag columns hold SQLite integers. Only 1 maps to true, so 0 or any other stored
            // value gives false.
            pr.isInProgress = cursor.getInt(isInProgressIdx) == SQLITE_TRUE_VALUE;
            pr.courseType = cursor.getString(courseTypeIdx);
            pr.courseTypeCode = cursor.getString(courseTypeCodeIdx);
            pr.courseTypeLevelCode = cursor.getString(courseTypeLevelCodeIdx);
            pr.bookName = cursor.getString(bookNameIdx);
            pr.grade = cursor.getInt(gradeIdx);
            pr.reportDate = cursor.getLong(reportDateIdx);
            pr.startDate = cursor.getLong(startDateIdx);
            pr.endDate = cursor.getLong(endDateIdx);
            pr.isRead = cursor.getInt(isReadIdx) == SQLITE_TRUE_VALUE;
            pr.teacherName = cursor.getString(teacherNameIdx);
            pr.courseTypeName = cursor.getString(courseTypeNameIdx);
            pr.attendedClasses = cursor.getInt(attendedClasesIdx);
            pr.missedClasses = cursor.getInt(missedClassesIdx);
            pr.totalClasses = cursor.getInt(totalClassesIdx);
            pr.teacherImage = cursor.getString(teacherImageIdx);
            pr.overallComments = cursor.getString(overallCommentsIdx);
            pr.actionPlan = cursor.getString(actionPlanIdx);
            pr.onlineTitle = cursor.getString(onlineTitleIdx);
            pr.assessmentTitle = cursor.getString(assessmentTitleIdx);
            pr.displayFlags = getDisplayFlags(cursor);

            String assessmentJson = cursor.getString(assessmentJsonIdx);
            // A NULL assessment column becomes an empty string, so fromJson always receives a
            // non-null value.
            if (assessmentJson == null) {
                assessmentJson = "";
            }
            pr.assessmentList = ProgressReport.Assessment.fromJson(assessmentJson);
        }

        return pr;
    }

    /**
     * Reads nine display columns from the current row. Eight of them are integer flags compared
     * against SQLITE_TRUE_VALUE, and gradeFormat is kept as a string. Like apply, it does not move
     * the cursor, so it depends on apply having been given a cursor that sits on a row.
     */
    private ProgressReport.DisplayFlags getDisplayFlags(Cursor cursor) {
        int showDateInAssessmentIdx = cursor.getColumnIndex("COL_39");
        int showUnitCommentsIdx = cursor.getColumnIndex("COL_40");
        int showDevelopmentGoalsIdx = cursor.getColumnIndex("COL_41");
        int showActivitiesBarIdx = cursor.getColumnIndex("COL_42");
        int showScoreBarIdx = cursor.getColumnIndex("COL_43");
        int showSpecialCourseIdx = cursor.getColumnIndex("COL_44");
        int showLearningOutcomesIdx = cursor.getColumnIndex("COL_45");
        int gradeFormatIdx = cursor.getColumnIndex("COL_46");
        int showUnitScoreIdx = cursor.getColumnIndex("COL_47");

        ProgressReport.DisplayFlags flags = new ProgressReport.DisplayFlags();

        flags.showDateInAssessment = cursor.getInt(showDateInAssessmentIdx) == SQLITE_TRUE_VALUE;
        flags.showUnitComments = cursor.getInt(showUnitCommentsIdx) == SQLITE_TRUE_VALUE;
        flags.showDevelopmentGoals = cursor.getInt(showDevelopmentGoalsIdx) == SQLITE_TRUE_VALUE;
        flags.showActivitiesBar = cursor.getInt(showActivitiesBarIdx) == SQLITE_TRUE_VALUE;
        flags.showScoreBar = cursor.getInt(showScoreBarIdx) == SQLITE_TRUE_VALUE;
        flags.showSpecialCourse = cursor.getInt(showSpecialCourseIdx) == SQLITE_TRUE_VALUE;
        flags.showLearningOutcomes = cursor.getInt(showLearningOutcomesIdx) == SQLITE_TRUE_VALUE;
        // gradeFormat is copied as it is, and interpreting it is left to the code that reads
        // DisplayFlags.
        flags.gradeFormat = cursor.getString(gradeFormatIdx);
        flags.showUnitScore = cursor.getInt(showUnitScoreIdx) == SQLITE_TRUE_VALUE;

        return flags;
    }
}
