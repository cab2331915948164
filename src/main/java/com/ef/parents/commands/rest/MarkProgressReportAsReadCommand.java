/*
 * Tells the server that a progress report has been read and records whether the server answered
 * with HTTP 200. start queues the task in BASIC_GROUP_ID without attaching a callback.
 * MarkProgressReportAsReadCommandCallback routes this command's results to the shared handlers.
 */
package com.ef.parents.commands.rest;

import android.content.Context;

import com.ef.parents.api.EFParentsApi;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

public class MarkProgressReportAsReadCommand extends BaseLocationRestCommand {

    private static final String REPORT_ID_KEY = "REPORT_ID_KEY";
    private static final String STATUS_KEY = "STATUS_KEY";

    public static void start(Context context, long studentId, long reportId) {
        Groundy.create(MarkProgressReportAsReadCommand.class)
                .arg("STUDENT_ID_KEY", studentId)
                .arg(REPORT_ID_KEY, reportId)
                .group(BASIC_GROUP_ID)
                .queueUsing(context);
    }

    @Override
    protected TaskResult execute(EFParentsApi api) {
        // Any status other than 200 still yields succeeded(), with the STATUS_KEY flag set to
        // false; for example, 204 gives false.
        final int status = api.markProgressReportAsRead(getArgs().getLong(REPORT_ID_KEY)).getStatus();
        return succeeded().add(STATUS_KEY, status == 200);
    }

    public static abstract class MarkProgressReportAsReadCommandCallback<T> extends BaseCommandCallback<T> {
        protected MarkProgressReportAsReadCommandCallback(T object) {
            super(object);
        }

        /**
         * Receives the flag stored under STATUS_KEY, then runs the shared success handling.
         */
        @OnSuccess(value = MarkProgressReportAsReadCommand.class)
        public void handleSuccess(@Param(STATUS_KEY) boolean isMarked) {
            super.onSuccess();
        }

        @OnFailure(value = MarkProgressReportAsReadCommand.class)
        public void handleFailure(@Param("command_error") RequestError requestError) {
            super.onHandleFailure(requestError);
        }
    }
}
