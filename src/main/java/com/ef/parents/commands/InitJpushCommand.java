/*
 * Initialises push notifications on a worker thread and then reports, with EXTRA_PAYLOAD set to
 * CMD_INIT_JPUSH so the receiver can tell this result from others.
 */
package com.ef.parents.commands;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;

import com.ef.parents.Params;
import com.ef.parents.notifications.PushNotificationManager;

/** Starts the push service; the receiver then hears CMD_INIT_JPUSH, and the menu registers the child. */
public class InitJpushCommand extends Command {

    public InitJpushCommand() {
    }

    protected InitJpushCommand(Parcel in) {
    }

    @Override
    public void execute(Context context, ResultReceiver receiver) {
        super.execute(context, receiver);
        // Nothing here calls handleError, so a result that arrives always reports success; if init
        // throws, the exception ends the thread and no result is sent.
        new PushNotificationManager().init(context);
        notifyListeners(receiver);
    }

    @Override
    protected void fillResult(Bundle data) {
        data.putInt(Params.CommandMessage.EXTRA_PAYLOAD, Params.CommandMessage.CMD_INIT_JPUSH);
    }

    /**
     * The command has no state, so it writes nothing and the Parcel constructor reads nothing; the
     * two must stay in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<InitJpushCommand> CREATOR = new Creator<InitJpushCommand>() {
        @Override
        public InitJpushCommand createFromParcel(Parcel in) {
            return new InitJpushCommand(in);
        }

        @Override
        public InitJpushCommand[] newArray(int size) {
            return new InitJpushCommand[size];
        }
    };
}
