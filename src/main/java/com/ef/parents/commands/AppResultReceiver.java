/*
 * Turns the bundle a Command sends into success or failure calls, decided by its EXTRA_SUCCESS
 * flag; a missing flag reads as false and so as failure.
 */
package com.ef.parents.commands;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.ef.parents.Params;

/** Hands a Command's result to the listener, on the handler's thread; nothing happens without one. */
public class AppResultReceiver extends ResultReceiver {

    private CommandListener listener;

    public AppResultReceiver(Handler handler, CommandListener listener) {
        super(handler);
        this.listener = listener;
    }

    /**
     * Swapping or clearing the listener affects only results received after the call.
     */
    public void setupListener(CommandListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Read once, so a concurrent setupListener(null) cannot clear it between the check and the
        // call.
        CommandListener current = listener;
        if (current == null) {
            return;
        }
        if (resultData.getBoolean(Params.Intent.EXTRA_SUCCESS)) {
            current.onCommandSuccess(resultData);
        } else {
            current.onCommandFailed(resultData);
        }
    }

    public interface CommandListener {
        void onCommandSuccess(Bundle data);

        void onCommandFailed(Bundle data);
    }
}
