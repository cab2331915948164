/*
 * Base for commands run off the main thread: start spawns a worker thread named after the
 * subclass, which calls execute with the application context. A subclass's execute must call
 * super.execute first to reset the failure flag and call handleError on failure. It finishes with
 * notifyListeners, which builds the result bundle and calls fillResult.
 */
package com.ef.parents.commands;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.ef.parents.Params;

/**
 * A command that runs on its own worker thread and reports to a ResultReceiver: EXTRA_SUCCESS,
 * plus what the command adds in fillResult.
 */
public abstract class Command implements Parcelable {

    private volatile boolean failed;

    public void start(Context context, final ResultReceiver receiver) {
        // The application context outlives any activity, so the worker does not keep the caller's
        // activity reachable.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute(appContext, receiver);
            }
        }, getClass().getSimpleName()).start();
    }

    public void execute(Context context, ResultReceiver receiver) {
        failed = false;
    }

    protected void handleError() {
        failed = true;
    }

    protected void fillResult(Bundle data) {
    }

    protected void notifyListeners(ResultReceiver receiver) {
        if (receiver == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putBoolean(Params.Intent.EXTRA_SUCCESS, !failed);
        fillResult(data);
        // The result code mirrors the flag: RESULT_CANCELED on failure, RESULT_OK otherwise.
        receiver.send(failed ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
