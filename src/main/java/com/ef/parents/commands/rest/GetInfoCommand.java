/*
 * Fetches student info through the API and stores it with the inherited saveResult, reporting
 * success only when that save returns true. start queues the command in BASIC_GROUP_ID, and the
 * nested callback maps Groundy success and failure onto its two abstract methods.
 */
package com.ef.parents.commands.rest;

import android.content.Context;

import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.model.StudentInfoResponse;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

public class GetInfoCommand  extends BaseAccountCommand {
    public static void start(Context context, BaseGetInfoCommandCallback callback){
        Groundy.create(GetInfoCommand.class)
                .callback(callback)
                .group(BASIC_GROUP_ID)
                .queueUsing(context);
    }

    @Override
    protected TaskResult execute(EFParentsApi api) {
        StudentInfoResponse studentInfoResponse = api.getInfo();
        return saveResult(studentInfoResponse)? succeeded() : failed();
    }

    /**
     * Subclasses implement both hooks; no result data is passed, so a subscriber learns only
     * whether fetching and saving succeeded.
     */
    public static abstract class BaseGetInfoCommandCallback {
        @OnSuccess(GetInfoCommand.class)
        public void handleSuccess(){
            onSuccess();
        }

        @OnFailure(GetInfoCommand.class)
        public void handleFailure(){
            onFailure();
        }

        protected abstract void onFailure();

        protected abstract void onSuccess();
    }
}
