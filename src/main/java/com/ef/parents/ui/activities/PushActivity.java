/*
 * Base class for screens that receive command results and push notifications. onCreate builds an
 * AppResultReceiver that reports back to this activity as its CommandListener. It also creates the
 * push notification manager and receiver, then asks PermissionGuard for the push permission. The
 * result receiver lives only while the activity is resumed: onPause sets it to null and onResume
 * rebuilds it. Subclasses must expect null outside that window.
 */
package com.ef.parents.ui.activities;

import android.os.Bundle;
import android.os.Handler;

import com.ef.parents.Params;
import com.ef.parents.backcompatibility.PermissionGuard;
import com.ef.parents.commands.AppResultReceiver;
import com.ef.parents.notifications.PushNotificationManager;
import com.ef.parents.notifications.PushReceiver;

public abstract class PushActivity extends BaseActivity implements AppResultReceiver.CommandListener {

    protected AppResultReceiver appResultReceiver;

    protected PushNotificationManager pushNotificationManager;

    protected PermissionGuard permissionGuard;

    protected PushReceiver pushReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // new Handler() binds to the looper of the current thread, which is the main thread in
        // onCreate.
        appResultReceiver = new AppResultReceiver(new Handler(), this);

        pushNotificationManager = new PushNotificationManager();
        pushReceiver = new PushReceiver();

        permissionGuard = PermissionGuard.newInstance();
        permissionGuard.register(null, this);
        permissionGuard.askForPermissions(this, null, Params.Permissions.ALLOW_JPUSH);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is already set after onCreate, so it is only rebuilt here after onPause
        // cleared it.
        if (appResultReceiver == null) {
            appResultReceiver = new AppResultReceiver(new Handler(), this);
        }
    }

    /**
     * Both result callbacks do nothing by default; subclasses override the ones they need.
     */
    @Override
    public void onCommandSuccess(Bundle data) {}

    @Override
    public void onCommandFailed(Bundle data) {}

    @Override
    protected void onPause() {
        super.onPause();
        appResultReceiver = null;
    }

}
