/*
 * Downloads the list of progress reports and stores a summary row for each one in progress_table
 * under the student id taken from the arguments. execute calls the API and hands the list to
 * saveResult, which gets a delete-then-insert pair of operations per report from getBatch and
 * applies them all in one applyBatch call. The task succeeds or fails depending on that call, and
 * the nested callback passes the outcome on to a listener.
 */
package com.ef.parents.commands.rest;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.ef.parents.Logger;
import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.model.ProgressResponse;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.database.DbProvider;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

import java.util.ArrayList;
import java.util.List;

public class ProgressListCommand extends BaseLocationRestCommand {

    public static void start(final Context context, final long studentId, final ReportListCommandCallback callback) {
        Groundy.create(ProgressListCommand.class)
                .arg("STUDENT_ID_KEY", studentId)
                .callback(callback)
                .group(BASIC_GROUP_ID)
                .queueUsing(context);
    }

    @Override
    protected TaskResult execute(EFParentsApi api) {
        // The task is marked failed only when saveResult returns false, which happens only when
        // applyBatch throws.
        return saveResult(api.getProgressList()) ? succeeded() : failed();
    }

    private boolean saveResult(List<ProgressResponse> result) {
        ContentResolver resolver = getContext().getContentResolver();
        final ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        // A null list leaves the batch empty; the empty batch is still applied and the task
        // succeeds.
        if (result != null) {
            for (ProgressResponse progressResponse : result) {
                batch.addAll(getBatch(progressResponse, getLongArg("STUDENT_ID_KEY")));
            }
        }

        try {
            resolver.applyBatch("com.ef.parents.database.AUTHORITY", batch);
            return true;
        } catch (Exception e) {
            Logger.e(e.getMessage(), e);
        }
        return false;
    }

    /**
     * The delete matches the same student and report keys that ProgressDetailsCommand uses on
     * progress_table. Running this list therefore replaces a stored detailed row with one holding
     * only these columns; for student 3 and report 7 it deletes where student_id=3 and report_id=7
     * and then inserts the new row.
     */
    private static ArrayList<ContentProviderOperation> getBatch(ProgressResponse progressResponse, long studentId) {
        final ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

        // The initial capacity matches the 14 columns put below.
        ContentValues values = new ContentValues(14);
        values.put("student_id", studentId);
        values.put("report_id", progressResponse.reportId);
        values.put("is_read", progressResponse.isRead);
        values.put("course_type_code", progressResponse.courseTypeCode);
        values.put("course_type_level_code", progressResponse.courseTypeLevelCode);
        values.put("progress_report_number", progressResponse.progressReportNumber);
        values.put("is_in_progress", progressResponse.isInProgress ? 1 : 0);
        values.put("book_name", progressResponse.bookName);
        values.put("report_date", progressResponse.reportDate);
        values.put("start_date", progressResponse.startDate);
        values.put("end_date", progressResponse.endDate);
        values.put("teacher_name", progressResponse.teacherName);
        values.put("grade", progressResponse.grade);
        values.put("course_type_name", progressResponse.courseTypeName);

        batch.add(ContentProviderOperation.newDelete(DbProvider.contentUri("progress_table")).withSelection("student_id=? AND report_id=?", new String[]{String.valueOf(studentId), String.valueOf(progressResponse.reportId)}).build());
        batch.add(ContentProviderOperation.newInsert(DbProvider.contentUri("progress_table")).withValues(values).build());
        return batch;
    }

    /**
     * Sends this command's success and failure to the base callback handlers; on failure the error
     * arrives as the "command_error" result parameter.
     */
    public static abstract class ReportListCommandCallback<T> extends BaseCommand.BaseCommandCallback<T> {
        protected ReportListCommandCallback(T listener) {
            super(listener);
        }

        @OnSuccess(ProgressListCommand.class)
        public void handleSuccess() {
            super.onSuccess();
        }

        @OnFailure(ProgressListCommand.class)
        public void handleFailure(@Param("command_error") BaseCommand.RequestError error) {
            super.onHandleFailure(error);
        }
    }
}
