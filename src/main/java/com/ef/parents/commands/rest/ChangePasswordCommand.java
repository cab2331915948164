/*
 * Sends a password change. start passes the request as a serializable argument, and execute posts
 * it and returns the server's integer reply. The callback runs the common success handling and
 * then onHandled with that integer. Failures go to the shared failure handler.
 */
package com.ef.parents.commands.rest;

import android.content.Context;

import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.model.ChangePasswordRequest;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

public class ChangePasswordCommand extends BaseLocationRestCommand {

    /**
     * Argument key for the ChangePasswordRequest; the request must be serializable to travel in
     * the task arguments.
     */
    protected static final String PASSWORD_DETAIL = "PASSWORD_DETAIL";
    protected static final String CHANGE_PASSWORD_RESPOSE = "CHANGE_PASSWORD_RESPOSE";

    public static void start(Context context, ChangePasswordCommandCallBack callBack, ChangePasswordRequest request) {

        // Unlike the other commands here, no queue group is set.
        Groundy.create(ChangePasswordCommand.class)
                .arg(PASSWORD_DETAIL, request)
                .callback(callBack)
                .queueUsing(context);
    }

    @Override
    protected TaskResult execute(EFParentsApi api) {

        final Integer response =
                api.changePassword((ChangePasswordRequest) getArgs().getSerializable(PASSWORD_DETAIL));

        return succeeded().add(CHANGE_PASSWORD_RESPOSE, response);
    }

    public static abstract class ChangePasswordCommandCallBack<T> extends BaseCommandCallback<T> {

        protected ChangePasswordCommandCallBack(T clazz) {
            super(clazz);
        }

        @OnSuccess(ChangePasswordCommand.class)
        public void handleSuccess(@Param(CHANGE_PASSWORD_RESPOSE) Integer response) {
            super.onSuccess();
            onHandled(response);
        }

        @OnFailure(ChangePasswordCommand.class)
        public void handleFailure(@Param("command_error") RequestError error) {
            super.onHandleFailure(error);
        }

        protected abstract void onHandled(Integer response);
    }
}
