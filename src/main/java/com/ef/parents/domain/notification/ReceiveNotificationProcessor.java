/*
 * Turns an incoming push into a system notification. The push's message text becomes the
 * notification body. The JSON payload is wrapped in a NOTIFICATION_OPENED broadcast aimed at this
 * package, which fires when the user taps the notification. The notification uses the app name as
 * its title, plays the default notification sound and is dismissed on tap.
 */
package com.ef.parents.domain.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.ef.parents.Logger;
import com.ef.parents.R;
import com.ef.parents.backcompatibility.AppNotification;

public class ReceiveNotificationProcessor implements INotificationProcessor {
    /**
     * Every notification uses this one request code, so with FLAG_UPDATE_CURRENT a new push
     * rewrites the extras of the existing pending intent instead of creating a second one.
     */
    private static final int REQUEST_CODE = 100;


    @Override
    public void process(@NonNull Context context, @NonNull Intent intent) {
        Logger.d("EFParents", "Receive new notification");
        final Bundle extras = intent.getExtras();
        // The extras are read straight from the intent and handed on without their own check.
        receivingNotification(context, extras);
    }

    private void receivingNotification(@NonNull Context context, @Nullable Bundle extras) {
        Intent clickIntent = new Intent();

        // The payload travels on as the JSON text that OpenNotificationProcessor reads.
        clickIntent.putExtra("cn.jpush.android.EXTRA", extras.getString("cn.jpush.android.EXTRA"));
        // This action together with the package set below addresses the tap broadcast to receivers
        // inside this app.
        clickIntent.setAction("cn.jpush.android.intent.NOTIFICATION_OPENED");
        clickIntent.setPackage(context.getPackageName());
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AppNotification appNotification = AppNotification.getNotification();
        // AppNotification supplies the small and large icons; the title is always the app name.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(appNotification.getSmallIconId())
                .setLargeIcon(appNotification.getLargeIcon(context))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(extras.getString("cn.jpush.android.MESSAGE"))
                .setContentIntent(contentIntent);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 means each new push replaces the one already shown rather than stacking
        // beside it.
        nm.notify(1, builder.build());
    }
}
