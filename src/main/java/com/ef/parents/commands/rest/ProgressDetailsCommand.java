/*
 * Fetches the full details of one progress report from the API and rewrites the stored copy of
 * that report across several content-provider tables. Callers either queue the command with start
 * or run it on the current thread with startSync, which can also pass pre-filled ContentValues for
 * the main report row. execute calls the API and hands the response to saveBatch, which runs a
 * fixed series of process steps. Nearly every step first deletes the rows keyed by this student
 * and report in its table and then inserts fresh ones, so running the command again replaces the
 * stored report rather than adding to it. The nested callback passes the task outcome on to a
 * listener.
 */
package com.ef.parents.commands.rest;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.model.ProgressDetailsResponse;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.database.DbProvider;
import com.ef.parents.utils.AssessmentParser;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

import java.util.ArrayList;
import java.util.List;

public class ProgressDetailsCommand extends BaseLocationRestCommand {

    /**
     * Bundle keys shared by the two start methods and execute; the student id goes in under a
     * literal key string, and execute reads it back under that same string.
     */
    private static final String REPORT_ID_KEY = "REPORT_ID_KEY";
    /**
     * Only startSync puts a value under this key; start never does, so for a queued run execute
     * reads null here and processGeneralReport begins from an empty ContentValues.
     */
    private static final String CVALUES_KEY = "CVALUES_KEY";

    /**
     * Queues the command to run in the background in the BASIC_GROUP_ID group; the outcome comes
     * back through the callback's handleSuccess or handleFailure. No ContentValues can be passed
     * this way.
     */
    public static void start(Context context, long studentId, long reportId, BaseProgressDetailsCommandCallback callback) {
        Groundy.create(ProgressDetailsCommand.class)
                .arg("STUDENT_ID_KEY", studentId)
                .arg(REPORT_ID_KEY, reportId)
                .callback(callback)
                .group(BASIC_GROUP_ID)
                .queueUsing(context);
    }

    /**
     * Runs the command on the calling thread with a fresh instance and returns true unless
     * isFailed reports the result as failed. The Bundle is sized for its three entries, and values
     * may be null.
     */
    public static boolean startSync(Context context, long studentId, long reportId, ContentValues values) {
        Bundle b = new Bundle(3);
        b.putLong("STUDENT_ID_KEY", studentId);
        b.putLong(REPORT_ID_KEY, reportId);
        b.putParcelable(CVALUES_KEY, values);
        return !isFailed(new ProgressDetailsCommand().executeSync(context, b));
    }

    /**
     * Writes the general report row first and then each child section. Every step makes its own
     * resolver calls with no batch around them, so if one step throws, the steps before it have
     * already been applied.
     */
    private static void saveBatch(Context cxt, ContentValues values, ProgressDetailsResponse progressDetailsResponse, long studentId) {
        final ContentResolver resolver = cxt.getContentResolver();
        final ProgressDetailsResponse.ReportDetail reportDetail = progressDetailsResponse.reportDetail;

        // The attendance summary is passed as its own argument so that processGeneralReport can
        // skip the attendance columns when it is null.
        processGeneralReport(resolver, values, studentId, progressDetailsResponse, reportDetail, progressDetailsResponse.reportDetail.attendanceSummaryResponse);
        processGrades(resolver, studentId, reportDetail);
        processAssessment(resolver, studentId, reportDetail);
        processUnitCommentsAndCategoriesAndCommentItems(resolver, studentId, reportDetail);
        processLanguageDevelopment(resolver, studentId, reportDetail);
        processLearningOutcome(resolver, studentId, reportDetail);
        processOnlineGame(resolver, studentId, reportDetail);
        processUnitAndLessonAndActivity(resolver, studentId, reportDetail);
        // The special course step takes only the report id and its own sub-report, so a null
        // sub-report is handled inside processSpecialCourse.
        processSpecialCourse(resolver, studentId, reportDetail.reportId, reportDetail.specialInterestProgressReport);
    }

    /**
     * Fills the main progress_table row. When the caller supplied values, they are written into
     * that same object, so any extra keys the caller set are stored in the row as well, and the
     * caller's object holds all of these columns afterwards.
     */
    private static void processGeneralReport(ContentResolver resolver, ContentValues values, long studentId, ProgressDetailsResponse progressDetailsResponse, ProgressDetailsResponse.ReportDetail reportDetail, ProgressDetailsResponse.ReportDetail.AttendanceSummaryResponse summaryResponse) {

        // values is null on a queued run, because start never puts anything under CVALUES_KEY.
        if (values == null) {
            values = new ContentValues();
        }

        values.put("student_id", studentId);
        values.put("report_id", reportDetail.reportId);
        values.put("progress_report_number", reportDetail.progressReportNumber);
        // The boolean is stored as an integer column, 1 for true and 0 for false.
        values.put("is_in_progress", reportDetail.isInProgress ? 1 : 0);
        values.put("book_name", reportDetail.bookName);
        values.put("grade", reportDetail.overallGrade);
        values.put("report_date", reportDetail.reportDate);
        values.put("start_date", reportDetail.startDate);
        values.put("end_date", reportDetail.endDate);
        values.put("teacher_name", reportDetail.teacher);

        values.put("course_type_name", progressDetailsResponse.courseTypeName);
        values.put("show_date_in_assessment", progressDetailsResponse.showDateInAssessment);
        values.put("show_unit_comments", progressDetailsResponse.showUnitComments);
        values.put("show_development_goals", progressDetailsResponse.showDevelopmentGoals);
        values.put("show_activities_bar", progressDetailsResponse.showActivitiesBar);
        values.put("show_score_bar", progressDetailsResponse.showScoreBar);
        values.put("show_special_course", progressDetailsResponse.showSpecialCourse);
        values.put("show_learning_outcomes", progressDetailsResponse.showLearningOutcomes);
        values.put("grade_format", progressDetailsResponse.gradeFormat);
        values.put("course_type", progressDetailsResponse.courseType);
        values.put("course_type_name_details", progressDetailsResponse.courseTypeName);
        values.put("assessment_title", progressDetailsResponse.assessmentTitle);
        values.put("show_unit_score", progressDetailsResponse.showUnitScore);
        values.put("online_title", progressDetailsResponse.onlineTitle);

        values.put("progress_report_type_code", reportDetail.progressReportTypeCode);
        values.put("customer_name", reportDetail.customerName);
        values.put("local_school_name", reportDetail.localSchoolName);
        values.put("school", reportDetail.school);
        values.put("teacher_image", reportDetail.teacherImage);
        values.put("overall_comments", reportDetail.overallComments);
        values.put("action_plan", reportDetail.actionPlan);
        values.put("activity_detail_count", reportDetail.activityDetailCount);
        values.put("number_of_completed_progress_reports", reportDetail.numberOfCompletedProgressReports);
        values.put("pdf_url", reportDetail.pdfUrl);
        // The widget id joins the type name and the report id with a dash; for report 42 it is the
        // type name followed by "-42".
        values.put("widget_id", ProgressDetailsResponse.TYPE.getName() + "-" + reportDetail.reportId);

        // With no attendance summary these three columns are left out, so the row holds them only
        // when the caller's values already carried them.
        if (summaryResponse != null) {
            values.put("attended_classes", summaryResponse.attendedClasses);
            values.put("missed_classes", summaryResponse.missedClasses);
            values.put("total_classes", summaryResponse.totalClasses);
        }

        // delete the existing report before inserting the new one
        resolver.delete(DbProvider.contentUri("progress_table"), "student_id=? AND report_id=?", new String[]{String.valueOf(studentId), String.valueOf(reportDetail.reportId)});

        // The insert follows the delete for the same student and report, so at most one row from
        // this step exists per report.
        resolver.insert(DbProvider.contentUri("progress_table"), values);
    }

    /**
     * Replaces the grade rows of this report. The delete runs before the list is checked, so a
     * null or empty grade list still clears the old rows: a report that had 3 grades and now comes
     * back with none ends with 0 rows.
     */
    private static void processGrades(ContentResolver resolver, long studentId, ProgressDetailsResponse.ReportDetail reportDetail) {
        // delete grades
        resolver.delete(DbProvider.contentUri("progress_grade_table"), "student_id=? AND progress_report_id=?", new String[]{String.valueOf(studentId), String.valueOf(reportDetail.reportId)});
        if (reportDetail.progressGrades != null && reportDetail.progressGrades.size() > 0) {
            // The array is sized to the list and each slot is filled in the loop, so bulkInsert
            // receives no null entries.
            ContentValues[] cValues = new ContentValues[reportDetail.progressGrades.size()];
            for (int i = 0; i < reportDetail.progressGrades.size(); i++) {
                ProgressDetailsResponse.ReportDetail.ProgressGrade grade = reportDetail.progressGrades.get(i);
                // toValues supplies the grade's own columns; the student id and progress_report_id
                // added next link the row to this student and report, which is what the delete
                // above matches on.
                ContentValues cv = grade.toValues();
                cv.put("student_id", studentId);
                cv.put("progress_report_id", reportDetail.reportId);
                cValues[i] = cv;
            }
            resolver.bulkInsert(DbProvider.contentUri("progress_grade_table"), cValues);
        }
    }

    /**
     * Assessment data is written by AssessmentParser, which is given the same student and report
     * ids that the other steps key their rows on.
     */
    private static void processAssessment(ContentResolver resolver, long studentId, ProgressDetailsResponse.ReportDetail reportDetail) {
        AssessmentParser parser = new AssessmentParser(resolver, studentId, reportDetail.reportId, reportDetail.assessmentResponse);
        parser.process();
    }

    /**
     * Same delete-then-bulk-insert pattern as processGrades, applied to unit_comment_table; an
     * empty or null list leaves that table with no rows for this report.
     */
    private static void processUnitCommentsAndCategoriesAndCommentItems(ContentResolver resolver, long studentId, ProgressDetailsResponse.ReportDetail reportDetail) {
        // delete unit comments
        resolver.delete(DbProvider.contentUri("unit_comment_table"), "student_id=? AND progress_report_id=?", new String[]{String.valueOf(studentId), String.valueOf(reportDetail.reportId)});
        if (reportDetail.unitComments != null && reportDetail.unitComments.size() > 0) {
            ContentValues[] cValues = new ContentValues[reportDetail.unitComments.size()];
            for (int i = 0; i < reportDetail.unitComments.size(); i++) {
                ProgressDetailsResponse.ReportDetail.UnitCommentsResponse currentUnitComment = reportDetail.unitComments.get(i);

                ContentValues cv = currentUnitComment.toValues();
                cv.put("student_id", studentId);
                cv.put("progress_report_id", reportDetail.reportId);

                cValues[i] = cv;
            }
            resolver.bulkInsert(DbProvider.contentUri("unit_comment_table"), cValues);
        }
    }

    /**
     * Replaces the language development rows of this report the same way; the delete runs even
     * when the new list is null or empty.
     */
    private static void processLanguageDevelopment(ContentResolver resolver, long studentId, ProgressDetailsResponse.ReportDetail reportDetail) {
        resolver.delete(DbProvider.contentUri("language_development_table"), "student_id=? AND progress_report_id=?", new String[]{String.valueOf(studentId), String.valueOf(reportDetail.reportId)});
        if (reportDetail.languageDevelopmentResponses != null && reportDetail.languageDevelopmentResponses.size() > 0) {
            ContentValues[] cValues = new ContentValues[reportDetail.languageDevelopmentResponses.size()];
            for (int i = 0; i < reportDetail.languageDevelopmentResponses.size(); i++) {
                ProgressDetailsResponse.ReportDetail.LanguageDevelopmentResponse
                        current =
                        reportDetail.languageDevelopmentResponses.get(i);
                ContentValues cv = current.toValues();

                cv.put("student_id", studentId);
                cv.put("progress_report_id", reportDetail.reportId);

                cValues[i] = cv;
            }
            resolver.bulkInsert(DbProvider.contentUri("language_development_table"), cValues);
        }
    }

    /**
     * Replaces the learning outcome rows of this report the same way; the delete runs even when
     * the new list is null or empty.
     */
    private static void processLearningOutcome(ContentResolver resolver, long studentId, ProgressDetailsResponse.ReportDetail reportDetail) {
        resolver.delete(DbProvider.contentUri("learning_outcome_table"), "student_id=? AND progress_report_id=?", new String[]{String.valueOf(studentId), String.valueOf(reportDetail.reportId)});
        if (reportDetail.learningOutcomeResponses != null && reportDetail.learningOutcomeResponses.size() > 0) {
            ContentValues[] cValues = new ContentValues[reportDetail.learningOutcomeResponses.size()];
            for (int i = 0; i < reportDetail.learningOutcomeResponses.size(); i++) {
                ProgressDetailsResponse.ReportDetail.LearningOutcomeResponse current = reportDetail.learningOutcomeResponses.get(i);
                ContentValues cv = current.toValues();

                cv.put("student_id", studentId);
                cv.put("progress_report_id", reportDetail.reportId);

                cValues[i] = cv;
            }
            resolver.bulkInsert(DbProvider.contentUri("learning_outcome_table"), cValues);
        }
    }

    /**
     * Replaces the online game rows of this report the same way; the delete runs even when the new
     * list is null or empty.
     */
    private static void processOnlineGame(ContentResolver resolver, long studentId, ProgressDetailsResponse.ReportDetail reportDetail) {
        resolver.delete(DbProvider.contentUri("online_game_table"), "student_id=? AND progress_report_id=?", new String[]{String.valueOf(studentId), String.valueOf(reportDetail.reportId)});

        if (reportDetail.onlineGameResponses != null && reportDetail.onlineGameResponses.size() > 0) {
            ContentValues[] cValues = new ContentValues[reportDetail.onlineGameResponses.size()];
            for (int i = 0; i < reportDetail.onlineGameResponses.size(); i++) {
                ProgressDetailsResponse.ReportDetail.OnlineGameResponse
                        current =
                        reportDetail.onlineGameResponses.get(i);
                ContentValues cv = current.toValues();

                cv.put("student_id", studentId);
                cv.put("progress_report_id", reportDetail.reportId);

                cValues[i] = cv;
            }
            resolver.bulkInsert(DbProvider.contentUri("online_game_table"), cValues);
        }
    }

    /**
     * Rebuilds three linked tables that key the report under different column names:
     * progress_report_id in unit, l_report_id in lesson and a_report_id in activity. All three are
     * cleared first, so units, lessons or activities missing from the new response are no longer
     * stored.
     */
    private static void processUnitAndLessonAndActivity(ContentResolver resolver, long studentId, ProgressDetailsResponse.ReportDetail reportDetail) {
        resolver.delete(DbProvider.contentUri("unit"), "student_id=? AND progress_report_id=?", new String[]{String.valueOf(studentId), String.valueOf(reportDetail.reportId)});
        resolver.delete(DbProvider.contentUri("lesson"), "student_id=? AND l_report_id=?", new String[]{String.valueOf(studentId), String.valueOf(reportDetail.reportId)});
        resolver.delete(DbProvider.contentUri("activity"), "student_id=? AND a_report_id=?", new String[]{String.valueOf(studentId), String.valueOf(reportDetail.reportId)});

        // Without an activities response or with no units, the method stops here and all three
        // tables hold no rows for this report.
        if (reportDetail.onlineActivitiesResponse != null && reportDetail.onlineActivitiesResponse.unitResponses != null && reportDetail.onlineActivitiesResponse.unitResponses.size() > 0) {

            final List<ProgressDetailsResponse.ReportDetail.OnlineActivitiesResponse.UnitResponse>
                    unitResponses =
                    reportDetail.onlineActivitiesResponse.unitResponses;
            // The unit count is known up front, so units go into an array; lesson and activity
            // counts are only known once every unit is walked, so those go into growing lists.
            final ContentValues[]
                    unitCValues =
                    new ContentValues[unitResponses.size()];
            final List<ContentValues>
                    lessonCValues =
                    new ArrayList<ContentValues>();
            final List<ContentValues>
                    activityCValues =
                    new ArrayList<ContentValues>();

            //process units
            ProgressDetailsResponse.ReportDetail.OnlineActivitiesResponse.UnitResponse currentUnit;
            for (int unitIndex = 0; unitIndex < unitResponses.size(); unitIndex++) {
                currentUnit = unitResponses.get(unitIndex);

                final ContentValues cv = currentUnit.toValues();
                cv.put("student_id", studentId);
                cv.put("progress_report_id", reportDetail.reportId);
                unitCValues[unitIndex] = cv;

                // process lessons
                ProgressDetailsResponse.ReportDetail.OnlineActivitiesResponse.UnitResponse.LessonResponse currentLesson;
                // The lesson list of each unit and the activity list of each lesson are read
                // without null checks, so each must be present, even if empty.
                for (int lessonIndex = 0; lessonIndex < currentUnit.lessonResponses.size(); lessonIndex++) {
                    currentLesson = currentUnit.lessonResponses.get(lessonIndex);
                    final ContentValues currentLessonValues = currentLesson.toValues();
                    currentLessonValues.put("student_id", studentId);
                    currentLessonValues.put("l_report_id", reportDetail.reportId);
                    // l_unit_id links each lesson row to the unit it came from.
                    currentLessonValues.put("l_unit_id", currentUnit.unitId);
                    lessonCValues.add(currentLessonValues);

                    // process activities
                    ProgressDetailsResponse.ReportDetail.OnlineActivitiesResponse.UnitResponse
                            .LessonResponse
                            .ActivityEFResponse
                            currentActivity;
                    for (int activityIndex = 0; activityIndex < currentLesson.activities.size(); activityIndex++) {
                        currentActivity = currentLesson.activities.get(activityIndex);
                        // Each activity row also receives copies of its unit's and lesson's names,
                        // scores and completion percentage, so one activity row holds the details
                        // of its unit and lesson as well.
                        final ContentValues activityCv = currentActivity.toValues();

                        activityCv.put("student_id", studentId);
                        activityCv.put("a_report_id", reportDetail.reportId);
                        activityCv.put("a_unit_id", currentUnit.unitId);
                        activityCv.put("a_unit_name", currentUnit.name);
                        activityCv.put("a_unit_percentage_completed", currentUnit.percentageCompleted);
                        activityCv.put("a_lesson_name", currentLesson.name);
                        activityCv.put("a_lesson_score", currentLesson.score);
                        activityCv.put("a_unit_percentage_completed", currentUnit.percentageCompleted);
                        activityCv.put("a_unit_score", currentUnit.score);
                        activityCValues.add(activityCv);
                    }

                }

            }

            // The three inserts run only after the whole tree is walked; 2 units with 3 lessons
            // each and 4 activities per lesson give 2 unit rows, 6 lesson rows and 24 activity
            // rows.
            resolver.bulkInsert(DbProvider.contentUri("unit"), unitCValues);
            resolver.bulkInsert(DbProvider.contentUri("lesson"), lessonCValues.toArray(new ContentValues[lessonCValues.size()]));
            resolver.bulkInsert(DbProvider.contentUri("activity"), activityCValues.toArray(new ContentValues[activityCValues.size()]));

        }
    }

    /**
     * Keeps a single row per student and report in progress_special_course, holding the completion
     * percentage and the titles.
     */
    private static void processSpecialCourse(ContentResolver resolver, long studentId, long
            reportId, ProgressDetailsResponse.ReportDetail.SpecialInterestProgressReport report) {

        // A null report returns before the delete, so any row already stored for this student and
        // report stays as it was.
        if (report == null) {
            return;
        }

        final String[] reportWhere = new String[]{String.valueOf(studentId), String.valueOf(reportId)};
        final Uri uri = DbProvider.contentUri("progress_special_course");
        resolver.delete(uri, "student_id=? AND progress_report_id=?", reportWhere);

        ContentValues values = new ContentValues();
        values.put("spin_completion_percentage", report
                .spinCompletionPercentage);
        values.put("progress_report_id", reportId);
        values.put("student_id", studentId);

        StringBuilder titles = new StringBuilder();

        // Each title is followed by a newline, so the titles "A" and "B" are stored as "A\nB\n",
        // with a trailing newline.
        for (String t : report.spinTitles) {
            titles.append(t).append("\n");
        }

        values.put("spin_titles", titles.toString());
        resolver.insert(uri, values);

    }

    /**
     * Reads the student id and the optional ContentValues from the arguments, fetches the report
     * by its id and stores it. It returns succeeded once saveBatch finishes without throwing.
     */
    @Override
    protected TaskResult execute(EFParentsApi api) {
        final long studentId = getArgs().getLong("STUDENT_ID_KEY");
        // This is null for a queued run; processGeneralReport then creates its own ContentValues.
        final ContentValues cValues = (ContentValues) getArgs().getParcelable(CVALUES_KEY);
        ProgressDetailsResponse response;
        response = api.getProgressDetails(getLongArg
                (REPORT_ID_KEY));
        saveBatch(getContext(), cValues, response, studentId);

        return succeeded();
    }

    /**
     * Sends this command's success and failure to the base callback handlers; on failure the error
     * arrives as the "command_error" result parameter.
     */
    public static abstract class BaseProgressDetailsCommandCallback<T> extends BaseCommand.BaseCommandCallback<T> {
        protected BaseProgressDetailsCommandCallback(T listener) {
            super(listener);
        }

        @OnSuccess(ProgressDetailsCommand.class)
        public void handleSuccess() {
            super.onSuccess();
        }

        @OnFailure(ProgressDetailsCommand.class)
        public void handleFailure(@Param("command_error") BaseCommand.RequestError error) {
            super.onHandleFailure(error);
        }
    }
}
