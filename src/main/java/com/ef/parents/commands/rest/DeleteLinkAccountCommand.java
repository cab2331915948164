/*
 * Asks the server to unlink a student account and hands the caller back the list position it was
 * started with, so the callback knows which row the request concerned.
 */
package com.ef.parents.commands.rest;

import android.content.Context;

import com.ef.parents.api.EFParentsApi;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

public class DeleteLinkAccountCommand extends BaseLocationRestCommand {

    /**
     * Result key for the position echoed back to the callback; POSITION is the matching argument
     * key.
     */
    protected static final String UPDATE_POSITION = "UPDATE_POSITION";
    protected static final String POSITION = "POSITION";

    public static void start(Context context, long studentId, int position, DeleteLinkAccountCallback callback) {
        Groundy.create(DeleteLinkAccountCommand.class)
                .arg("STUDENT_ID_KEY", studentId)
                .arg(POSITION, position)
                .callback(callback)
                .queueUsing(context);
    }

    /**
     * The position is never sent to the server; it is copied from the arguments into the success
     * result. Success is reported once deleteLinkAccount returns without throwing.
     */
    @Override
    protected TaskResult execute(EFParentsApi api) {
        api.deleteLinkAccount(getArgs().getLong("STUDENT_ID_KEY"));
        return succeeded().add(UPDATE_POSITION, getArgs().getInt(POSITION));
    }

    /**
     * Subclasses implement onHandled, which runs after the shared success handling and receives
     * the echoed position.
     */
    public static abstract class DeleteLinkAccountCallback<T> extends BaseCommandCallback<T> {
        protected DeleteLinkAccountCallback(T object) {
            super(object);
        }

        @OnSuccess(value = DeleteLinkAccountCommand.class)
        public void handleSuccess(@Param(UPDATE_POSITION) int position) {
            super.onSuccess();
            onHandled(position);
        }

        @OnFailure(value = DeleteLinkAccountCommand.class)
        public void handleFailure(@Param("command_error") RequestError requestError) {
            super.onHandleFailure(requestError);
        }

        protected abstract void onHandled(int position);
    }
}
