/*
 * Downloads the PDF of one progress report, saves it through FileUtil and hands the saved file's
 * absolute path to the listener. The command swaps in the application's PDF REST adapter in place
 * of the default one, and it is queued in group 1000 instead of BASIC_GROUP_ID. Success carries
 * the path under PROGRESS_REPORT_PDF_PATH_KEY, which the nested callback reads and passes to its
 * two-argument onSuccess.
 */
package com.ef.parents.commands.rest;

import android.content.Context;

import com.ef.parents.Logger;
import com.ef.parents.api.EFParentsApi;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.utils.FileUtil;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

import java.io.IOException;

import retrofit.RestAdapter;
import retrofit.client.Response;

public class ProgressPdfCommand extends BaseRestCommand {

    private static final String PROGRESS_REPORT_ID_KEY = "PROGRESS_REPORT_ID_KEY";
    private static final String PROGRESS_REPORT_PDF_PATH_KEY = "PROGRESS_REPORT_PDF_PATH_KEY";

    public static void start(Context context, long progressReportId, ProgressPdfCommandCallback callback) {
        Groundy.create(ProgressPdfCommand.class)
                .arg(PROGRESS_REPORT_ID_KEY, progressReportId)
                .callback(callback)
                .group(1000)
                .queueUsing(context);
    }

    @Override
    protected RestAdapter getRestAdapter() {
        return getApplication().getPdfRestAdapter();
    }

    @Override
    protected TaskResult execute(EFParentsApi api) {
        // The response body is streamed straight into FileUtil.savePdfFile together with the
        // report id, and the returned absolute path is sent back with the result.
        Response response = api.getPdf(getArgs().getLong(PROGRESS_REPORT_ID_KEY));
        String absolutePath;
        try {
            absolutePath = FileUtil.savePdfFile(getContext(), response.getBody().in(), getLongArg(PROGRESS_REPORT_ID_KEY));
            return succeeded().add(PROGRESS_REPORT_PDF_PATH_KEY, absolutePath);
        } catch (IOException e) {
            Logger.e(e.getMessage(), e);
            return failed();
        }
    }

    /**
     * A subclass must implement onSuccess(listener, path); handleSuccess reads the path from the
     * result and passes it on.
     */
    public abstract static class ProgressPdfCommandCallback<T> extends BaseCommand.BaseCommandCallback<T> {
        protected ProgressPdfCommandCallback(T listener) {
            super(listener);
        }

        @OnSuccess(ProgressPdfCommand.class)
        public void handleSuccess(@Param(PROGRESS_REPORT_PDF_PATH_KEY) String path) {
            onSuccess(getListener(), path);
        }

        @OnFailure(ProgressPdfCommand.class)
        public void handleFailure(@Param("command_error") BaseCommand.RequestError error) {
            super.onHandleFailure(error);
        }

        /**
         * Left empty because success is reported through the two-argument onSuccess, which
         * receives the saved path.
         */
        @Override
        protected void onSuccess(T listener) {
            // empty
        }

        protected abstract void onSuccess(T listener, String path);
    }
}
