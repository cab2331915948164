package com.ef.parents.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ef.parents.Logger;
import com.ef.parents.database.Storage;
import com.ef.parents.domain.notification.OpenNotificationProcessor;
import com.ef.parents.domain.notification.ReceiveNotificationProcessor;
import com.ef.parents.models.ModuleType;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("PUSH", "onReceive: " + intent.getAction());

        // The token check runs before any action is looked at, so a missing or empty token skips
        // every intent, including opened notifications.
        String token = getToken(context);

        if (TextUtils.isEmpty(token)) {
            Logger.d("EFParents", "Don;t process notification as user is logoff");
            return;
        }

        // A custom message and an opened notification lead to work. The other known actions are
        // accepted and ignored, and unknown ones are only logged.
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // received notifications are not processed here
        } else if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // registration is not processed here
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // A custom message is shown as the app's own notification; its tap comes back here as
            // NOTIFICATION_OPENED.
            new ReceiveNotificationProcessor().process(context, intent);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            new OpenNotificationProcessor().process(context, intent);
        } else {
            Logger.d("PUSH", "Unhandled intent - " + intent.getAction());
        }

    }

    @Deprecated
    public void registerMessageReceiver(Context context) {
        Logger.d("PUSH", "registerMessageReceiver");

        IntentFilter filter = new IntentFilter();
        // Priority 1000 puts this receiver near the front when one of these actions is sent as an
        // ordered broadcast.
        filter.setPriority(1000);

        // Each action string is a ModuleType's module name, e.g. "com.ef.parents.module.class".
        filter.addAction(ModuleType.CLASS.getName());
        filter.addAction(ModuleType.MEDIA.getName());
        filter.addAction(ModuleType.NEWS.getName());
        filter.addAction(ModuleType.LIFECLUB.getName());
        filter.addAction(ModuleType.PROGRESS.getName());
        filter.addAction(ModuleType.UNKNOWN.getName());

        context.registerReceiver(this, filter);
    }

    private String getToken(Context context) {
        return new Storage(context).getUserToken();
    }

}
