/*
 * Copies a ParseArgs onto the current Parse installation and reports app opens to Parse analytics.
 * Both static methods catch every exception and only log it, so callers never see a failure and
 * get no signal that nothing was sent.
 */
package com.ef.parents.parse;

import android.content.Intent;

import com.ef.parents.Logger;
import com.parse.ParseAnalytics;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.SaveCallback;

public class ParseManager {


    public static void saveArguments(ParseArgs args) {
        try {
            ParseInstallation currentInstallation = ParseInstallation.getCurrentInstallation();
            // The single id goes under "user" and the linked-id array under "users"; the
            // environment and login flag use their own keys on the same installation object.
            currentInstallation.put("user", args.getAccount());
            currentInstallation.put("users", args.getAccounts());
            currentInstallation.put("environment", args.getEnvironment());
            currentInstallation.put("isLogin", args.isLogin());
            // saveEventually leaves the Parse SDK to store the changes and send them when it can;
            // the callback only reads the installation's deviceToken into a local.
            currentInstallation.saveEventually(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    String installationId = (String) ParseInstallation.getCurrentInstallation().get("deviceToken");
                }
            });
        } catch (Exception e) {
            Logger.e("Failed to sign in in parse. Likely it is a second attempts during lifecycle", e);
        }
    }


    public static void trackOpen(Intent intent) {
        try {
            // Passes the launching intent so the SDK can record the open in the background.
            ParseAnalytics.trackAppOpenedInBackground(intent);
        } catch (Exception e) {
            Logger.e("Failed to track in parse. Likely it is a second attempts during lifecycle", e);
        }
    }
}
