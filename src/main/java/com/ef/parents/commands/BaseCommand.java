package com.ef.parents.commands;

import com.ef.parents.EFParentsApplication;
import com.peltadex.groundy.PublicGroundyTask;
import com.peltadex.groundy.TaskResult;

import java.lang.ref.WeakReference;

/**
 * Base of every background command: preExecute, then execute, then postExecute. A failed
 * preExecute skips the rest.
 */
public abstract class BaseCommand extends PublicGroundyTask {

    @Override
    protected TaskResult doInBackground() {
        TaskResult result = preExecute();
        if (isFailed(result)) {
            return result;
        }
        return postExecute(execute(result));
    }

    protected TaskResult preExecute() {
        return succeeded();
    }

    protected abstract TaskResult execute(TaskResult data);

    protected TaskResult postExecute(TaskResult result) {
        return result;
    }

    protected EFParentsApplication getApplication() {
        return (EFParentsApplication) getContext().getApplicationContext();
    }

    /** Travels in a failed result under "command_error". */
    public enum RequestError {
        NETWORK, BAD_REQUEST, UNAUTHORIZED, UNAUTHORIZED_LOGIN, NOT_FOUND, SERVER_SIDE_ERROR, UNKNOWN
    }

    /**
     * Receives a command's result for a screen or other listener. The listener is held weakly, so a
     * screen that is gone is not called.
     */
    public static abstract class BaseCommandCallback<T> {
        private final WeakReference<T> listener;

        protected BaseCommandCallback(T listener) {
            this.listener = new WeakReference<>(listener);
        }

        protected T getListener() {
            return listener.get();
        }

        protected void onSuccess() {
            T target = getListener();
            if (target != null) {
                onSuccess(target);
            }
        }

        protected void onHandleSuccess() {
            onSuccess();
        }

        protected void onHandleFailure(RequestError error) {
            T target = getListener();
            if (target != null) {
                onFailure(target, error);
            }
        }

        protected abstract void onSuccess(T listener);

        protected abstract void onFailure(T listener, RequestError error);
    }
}
