/*
 * Fetches the server host from the location endpoint and stores it on the application object.
 * execute makes the API call and keeps the host in a field, and postExecute then hands that field
 * to setServerHost. The command can be queued in group 1000 with a callback, or run synchronously
 * through the static execute, which returns true whenever the task result is not a failure.
 */
package com.ef.parents.commands.rest;

import android.content.Context;

import com.ef.parents.Logger;
import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.model.LocationResponse;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

public class GetHostCommand  extends BaseRestCommand  {
    /**
     * Holds null unless execute saw a host in the response; postExecute passes on whatever it
     * holds.
     */
    private LocationResponse.Host serverHost;

    public static void start(Context context, BaseGetHostCommandCallback callback){
        Groundy.create(GetHostCommand.class)
                .callback(callback)
                .group(1000)
                .queueUsing(context);
    }

    public static boolean execute(Context context){
        // Runs the command on the calling thread with a null argument set, so the caller blocks
        // until the request and postExecute are done.
        TaskResult task = new GetHostCommand().executeSync(context, null);
        return !isFailed(task);
    }

    @Override
    protected TaskResult execute(EFParentsApi api) {
        TaskResult task;
        LocationResponse response = api.getLocation();
        if(response.host == null){
            Logger.e("command failed, no host returned");
            task = failed();
        }else {
            Logger.d("response: host: " + response.host);
            serverHost = response.host;
            task = succeeded();
        }
        return task;
    }

    @Override
    protected TaskResult postExecute(TaskResult taskResult) {
        getApplication().setServerHost(serverHost);
        return taskResult;
    }

    /**
     * Both handlers take no parameters, so a subscriber learns only whether the host lookup
     * succeeded.
     */
    public static abstract class BaseGetHostCommandCallback {
        @OnSuccess(GetHostCommand.class)
        public void handleSuccess(){
            onSuccess();
        }

        @OnFailure(GetHostCommand.class)
        public void handleFailure(){
            onFailure();
        }

        protected abstract void onFailure();

        protected abstract void onSuccess();
    }
}
