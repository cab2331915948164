/*
 * Fetches one lesson's details for a student from the API and mirrors them into the local class
 * list, covered content and homework tables. Callers either queue it with start or run it on the
 * calling thread with startSync. Either way, execute calls the API, getBatch turns the response
 * into content provider operations, and saveResult applies them as one batch. getBatch is public
 * and takes its own isFromTimeline flag, so other code can build the same rows from a response it
 * already holds. BaseClassCommandCallback routes the task outcome to the shared success and
 * failure handlers.
 */
package com.ef.parents.commands.rest;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.model.ClassDetailsResponse;
import com.ef.parents.api.model.Homework;
import com.ef.parents.database.DbProvider;
import com.ef.parents.models.CoveredContent;
import com.ef.parents.models.TimelineType;
import com.ef.parents.utils.DBUtils;
import com.orhanobut.logger.Logger;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailsCommand extends BaseLocationRestCommand {

    private static final String LESSON_ID_KEY = "LESSON_ID_KEY";
    private static final String GROUP_ID_KEY_M = "GROUP_ID_KEY_M";

    /**
     * Queues the task in BASIC_GROUP_ID. The three ids travel as task arguments and are read back
     * in execute and saveResult. The parameter order here is groupId, studentId, lessonId, which
     * differs from startSync.
     */
    public static void start(Context context, int groupId, long studentId, int lessonId, BaseClassCommandCallback callback) {
        Groundy.create(ClassDetailsCommand.class)
                .callback(callback)
                .arg(LESSON_ID_KEY, lessonId)
                .arg("STUDENT_ID_KEY", studentId)
                .arg(GROUP_ID_KEY_M, groupId)
                .group(BASIC_GROUP_ID)
                .queueUsing(context);
    }

    /**
     * Runs the same task on the calling thread and returns its TaskResult directly, so no callback
     * fires. Arguments go under the same keys start uses, but the parameter order is studentId,
     * lessonId, groupId.
     */
    public static TaskResult startSync(Context context, long studentId, int lessonId, int groupId) {
        final Bundle bundle = new Bundle();
        bundle.putLong("STUDENT_ID_KEY", studentId);
        bundle.putInt(LESSON_ID_KEY, lessonId);
        bundle.putInt(GROUP_ID_KEY_M, groupId);
        return new ClassDetailsCommand().executeSync(context, bundle);
    }

    /**
     * Builds the operations that store one lesson but does not apply them: first a replace of the
     * class list row, then one insert per covered content item and per homework item. The covered
     * content and homework deletes are different: they run on the resolver as soon as this method
     * is called. Old child rows are therefore gone before the returned batch is ever applied.
     */
    public static ArrayList<ContentProviderOperation> getBatch(Context context, ClassDetailsResponse response, long studentId, boolean isFromTimeline) {
        final ContentResolver resolver = context.getContentResolver();
        final ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        final Uri classListUri = DbProvider.contentUri("class_list_table");
        final Uri coveredContentUri = DbProvider.contentUri("covered_content_table");
        final Uri homeworkUri = DbProvider.contentUri("homework_table");
        final ContentValues values = new ContentValues(22);

        values.put("student_id", studentId);
        values.put("lesson_id", response.lessonId);
        // Joins the timeline type name and the lesson id with a dash, e.g. lesson 42 gives the
        // CLASS name followed by "-42".
        values.put("widget_id", TimelineType.CLASS.getName() + "-" + response.lessonId);
        values.put("group_id", response.groupId);
        values.put("unit_name", response.unitName);
        values.put("unit_desc", response.unitDescription);
        // Status strings are split into words before storage; see getStatus.
        values.put("attendance_status", getStatus(response.attendanceStatus));
        values.put("session_type_code", response.sessionTypeCode);
        values.put("report_date", response.reportDate);
        values.put("lesson_number", response.lessonNumber);
        values.put("homework_status", getStatus(response.homeworkStatus));
        values.put("has_homework", response.hasHomework);
        values.put("completed_homework", response.completedHomework);
        values.put("book_name", response.bookName);
        values.put("course_type_code", response.courseTypeCode);
        values.put("course_type_level_code", response.courseTypeLevelCode);
        values.put("course_type_name", response.courseTypeName);
        values.put("isFutureClass", response.isFutureClass);
        // Stored as 1 or 0 rather than as a boolean.
        values.put("is_from_timeline", Integer.valueOf(isFromTimeline ? 1 : 0));

        // Life club columns are written only when the lesson has a session; otherwise these four
        // keys are absent from values.
        if (response.lifeClubSession != null) {
            values.put("course_life_club_category", response.lifeClubSession.courseLifeClubCategory);
            values.put("course_life_club_category_id", response.lifeClubSession.courseLifeClubCategoryId);
            values.put("course_life_club_topic", response.lifeClubSession.courseLifeClubTopic);
            values.put("course_life_club_topic_id", response.lifeClubSession.courseLifeClubTopicId);
        }

        values.put("is_read", response.isRead);
        // DBUtils.getBatchForReplace receives the student and the two key column names, and its
        // operations come first in the batch.
        operations.addAll(DBUtils.getBatchForReplace(context, classListUri, studentId, "student_id", "lesson_id", values));

        // Clears this student's covered content for the lesson before the fresh list is inserted,
        // so items the server no longer returns do not remain. A null or empty list leaves the
        // lesson with none.
        resolver.delete(coveredContentUri, "student_id=? AND lesson_id=?", new String[]{String.valueOf(studentId), String.valueOf(response.lessonId)});
        if (response.coveredContent != null && response.coveredContent.size() > 0) {
            List<ContentValues> coveredContents = CoveredContent.getContentValuesList(response.coveredContent, studentId, response.lessonId);
            for (ContentValues coveredContent : coveredContents) {
                operations.add(ContentProviderOperation.newInsert(coveredContentUri).withValues(coveredContent).build());
            }
        }

        // Homework uses the same clear-then-insert pattern, keyed by student and lesson.
        resolver.delete(homeworkUri, "student_id=? AND lesson_id=?", new String[]{String.valueOf(studentId), String.valueOf(response.lessonId)});
        if (response.homework != null && response.homework.size() > 0) {
            List<ContentValues> homeworks = Homework.getContentValuesList(response.homework, studentId, response.lessonId);
            for (ContentValues homework : homeworks) {
                operations.add(ContentProviderOperation.newInsert(homeworkUri).withValues(homework).build());
            }
        }

        return operations;
    }

    /**
     * Inserts a space at each word boundary the three lookaround patterns find: before an
     * uppercase letter that begins an uppercase-then-lowercase pair, after a non-uppercase
     * character followed by an uppercase letter, and after a letter followed by a non-letter. For
     * example "NotAttended" becomes "Not Attended" and "ABCDef" becomes "ABC Def". The start of
     * the string never matches, so no leading space appears. A null name throws
     * NullPointerException.
     */
    private static String getStatus(String name) {
        return name.replaceAll(String.format("%s|%s|%s", "(?<=[A-Z])(?=[A-Z][a-z])", "(?<=[^A-Z])(?=[A-Z])", "(?<=[A-Za-z])(?=[^A-Za-z])"), " ");
    }

    /**
     * Fetches details for the group and lesson, then reports failure only if storing them throws;
     * exceptions from the API call are not caught in this method.
     */
    @Override
    protected TaskResult execute(EFParentsApi api) {
        final ClassDetailsResponse classDetails = api.getClassDetails(getArgs().getInt(GROUP_ID_KEY_M), getArgs().getInt(LESSON_ID_KEY));
        return saveResult(classDetails) ? succeeded() : failed();
    }

    /**
     * Applies getBatch's operations against the app's provider authority with isFromTimeline set
     * to false. Any exception is logged and turned into false, so execute returns failed().
     */
    private boolean saveResult(ClassDetailsResponse response) {
        final ContentResolver resolver = getContext().getContentResolver();
        try {
            resolver.applyBatch("com.ef.parents.database.AUTHORITY", getBatch(getContext(), response, getArgs().getLong("STUDENT_ID_KEY"), false));
        } catch (Exception e) {
            Logger.e(e.getMessage(), e);
            return false;
        }
        return true;
    }

    /**
     * The failure handler reads the RequestError stored under command_error and passes it to the
     * shared failure path.
     */
    public static abstract class BaseClassCommandCallback<T> extends BaseCommandCallback<T> {
        protected BaseClassCommandCallback(T object) {
            super(object);
        }

        @OnSuccess(value = ClassDetailsCommand.class)
        public void handleSuccess() {
            super.onSuccess();
        }

        @OnFailure(value = ClassDetailsCommand.class)
        public void handleFailure(@Param("command_error") RequestError requestError) {
            super.onHandleFailure(requestError);
        }
    }
}
