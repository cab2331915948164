/*
 * Fetches the build-version response through the REST base's API and hands it to a typed callback.
 * Groundy routes a succeeded result to handleSuccess, with the response read from EXTRA_APPIOR,
 * and a failed one to handleFailure, with the error under "command_error".
 */
package com.ef.parents.commands;

import android.content.Context;

import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.model.AppiorResponse;
import com.ef.parents.commands.rest.BaseRestCommand;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

/** Asks the server for the Android build versions that Appior compares with the installed one. */
public class GetAppiorVersionCommand extends BaseRestCommand {
    private static final String EXTRA_APPIOR = "EXTRA_APPIOR";

    public static void start(Context context, GetAppiorVersionCommandCallback callback) {
        Groundy.create(GetAppiorVersionCommand.class)
                .callback(callback)
                .group(1000)
                .queueUsing(context);
    }

    @Override
    protected TaskResult execute(EFParentsApi api) {
        AppiorResponse response = api.getBuildVersion();
        // A null response counts as a failure, so handleSuccess never sees null.
        return response == null ? failed() : succeeded().add(EXTRA_APPIOR, response);
    }

    public static abstract class GetAppiorVersionCommandCallback<T> extends BaseCommandCallback<T> {
        protected GetAppiorVersionCommandCallback(T listener) {
            super(listener);
        }

        @OnSuccess(GetAppiorVersionCommand.class)
        public void handleSuccess(@Param(EXTRA_APPIOR) AppiorResponse response) {
            // The weakly held listener is told first, if it still exists; onHandled then runs with
            // the response whether or not the listener is still there.
            super.onHandleSuccess();
            onHandled(response);
        }

        @OnFailure(GetAppiorVersionCommand.class)
        public void handleFailure(@Param("command_error") RequestError error) {
            super.onHandleFailure(error);
        }

        public abstract void onHandled(AppiorResponse response);
    }
}
