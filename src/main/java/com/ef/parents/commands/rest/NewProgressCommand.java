/*
 * Loads the list of new progress reports from the API and passes it to a callback without storing
 * it. The command overrides getRestAdapter to use the application's test rest adapter, and start
 * queues it with no arguments and no group. The list travels under KEY_NEW_PR to
 * MbNewProgressReportListCallback.handleSuccess, which forwards it to onHandled.
 */
package com.ef.parents.commands.rest;

import android.content.Context;

import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.NewProgressResponse;
import com.ef.parents.commands.BaseCommand;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit.RestAdapter;

public class NewProgressCommand extends BaseLocationRestCommand {
    private static final String KEY_NEW_PR = "KEY_NEW_PR";

    public static void start(Context context,
                             MbNewProgressReportListCallback callback) {
        Groundy.create(NewProgressCommand.class)
                .callback(callback)
                .queueUsing(context);
    }

    @Override
    protected RestAdapter getRestAdapter() {
        // Requests from this command go through the adapter from getTestRestAdapter instead of the
        // base class's default.
        return getApplication().getTestRestAdapter();
    }

    @Override
    protected TaskResult execute(EFParentsApi apiService) {
        ArrayList<NewProgressResponse> list = apiService.getNewProgressResponse();
         return succeeded()
            .add(KEY_NEW_PR, (Serializable) list)
            ;
    }

    public static abstract class MbNewProgressReportListCallback<T> extends BaseCommand.BaseCommandCallback<T> {
        protected MbNewProgressReportListCallback(T caller) {
            super(caller);
        }

        @OnSuccess(NewProgressCommand.class)
        public void handleSuccess(
                @Param(KEY_NEW_PR) ArrayList<NewProgressResponse> list) {
            super.onSuccess();
            onHandled(list);
        }

        @OnFailure(NewProgressCommand.class)
        public void handleFailure(@Param("command_error") BaseCommand.RequestError error) {
            super.onHandleFailure(error);
        }

        /**
         * Receives the list exactly as the API returned it.
         */
        protected abstract void onHandled(ArrayList<NewProgressResponse> listNewPr);
    }
}
