/*
 * Fetches the TBv3 progress report list for a book key and hands it to the callback without
 * storing it. The request goes through the application's test REST adapter. execute reads the book
 * key argument, checks whether the stored course level code is "TB", and passes both to the API.
 * The returned list goes back under KEY_PR, and the callback's handleSuccess pulls it out and
 * gives it to onHandled.
 */
package com.ef.parents.commands.rest;

import android.content.Context;

import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.model.TBv3ProgressReportResponse;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.database.Storage;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit.RestAdapter;

public class TBv3ProgressReportListCommand extends BaseLocationRestCommand {
    private final static String KEY_PR = "KEY_PR";
    private final static String KEY_BOOK = "KEY_BOOK";

    public static void start(Context context, long studentId, String bookKey, TBv3ProgressReportListCallback callback) {
        Groundy.create(TBv3ProgressReportListCommand.class)
                .arg("STUDENT_ID_KEY", studentId)
                .arg(KEY_BOOK, bookKey)
                .callback(callback)
                .group(BASIC_GROUP_ID)
                .queueUsing(context);
    }

    @Override
    protected RestAdapter getRestAdapter() {
        return getApplication().getTestRestAdapter();
    }

    @Override
    protected TaskResult execute(EFParentsApi api) {
        String bookKey = getStringArg(KEY_BOOK);
        String courseLevelCode = new Storage(getContext()).getCourseInfo().getCourseLevelCode();
        // Calling equals on the constant means a null course level code gives false instead of
        // throwing; any value other than "TB" also gives false.
        boolean isTB = "TB".equals(courseLevelCode);

        ArrayList<TBv3ProgressReportResponse> result = api.getTBv3ProgressReport(bookKey, isTB);
        // Success is reported whatever the list holds, a null result included; the cast is needed
        // because add takes a Serializable.
        return succeeded().add(KEY_PR, (Serializable) result);
    }

    public static abstract class TBv3ProgressReportListCallback<T> extends BaseCommand.BaseCommandCallback<T> {

        protected TBv3ProgressReportListCallback(T target) {
            super(target);
        }

        @OnSuccess(TBv3ProgressReportListCommand.class)
        public void handleSuccess(@Param(KEY_PR) ArrayList<TBv3ProgressReportResponse> object) {
            super.onSuccess();
            // The base onSuccess runs first, then the subclass gets the list through onHandled.
            onHandled(object);
        }

        @OnFailure(TBv3ProgressReportListCommand.class)
        public void handleFailure(@Param("command_error") BaseCommand.RequestError error) {
            super.onHandleFailure(error);
        }

        /**
         * Receives the KEY_PR list exactly as the command attached it.
         */
        protected abstract void onHandled(ArrayList<TBv3ProgressReportResponse> object);
    }
}
