/*
 * Checks the installed build against version info fetched by a background command and shows an
 * update dialog when needed. checkVersion starts the command, and its callback hands the response
 * to internalCheckVersion. That method picks a required prompt when the build is below the
 * minimum. It picks an optional one when the build is below the latest and the latest is newer
 * than the last ignored build. The weakly held context is shared by the dialog, the URL launch and
 * the SharedPreferences reads and writes, and current holds the response the open dialog's buttons
 * act on.
 */
package com.ef.parents.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.ef.parents.api.model.AppiorResponse;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.GetAppiorVersionCommand;

import java.lang.ref.WeakReference;

public class Appior {
    private static final String TAG_LOG = "appior";

    private static final String PREF_BUILD_IGNORED_KEY = "com.tellalin.BuildIgnored";


    // keep it as small as possible, best only hold the application context.
    private WeakReference<Context> contextWeakRef;

    /**
     * Only the first optional prompt for this instance is shown, with the Update, Later and Ignore buttons.
     */
    private boolean hasNoticed;

    /**
     * Response behind the dialog now showing; the optional dialog's buttons set it back to null
     * once handled.
     */
    private AppiorResponse current;


    /**
     * Only the handled callback does work; failures and the generic success hook do nothing, so a
     * failed fetch shows no prompt.
     */
    private GetAppiorVersionCommand.GetAppiorVersionCommandCallback callbacks = new GetAppiorVersionCommand.GetAppiorVersionCommandCallback(Appior.class) {
        @Override
        public void onHandled(AppiorResponse response) {
            internalCheckVersion(response);
        }

        @Override
        protected void onFailure(Object o, BaseCommand.RequestError requestError) {

        }

        @Override
        protected void onSuccess(Object o) {

        }
    };

    public Appior(Context context) {
        this.contextWeakRef = new WeakReference<Context>(context);
    }

    /***
     * Check version info with Appior.
     *
     * @param context
     */
    public void checkVersion(Context context) {
        GetAppiorVersionCommand.start(context, callbacks);
    }

    private void internalCheckVersion(AppiorResponse version) {
        // Without a store URL the Update button would have nothing to open, so no prompt is shown
        // at all.
        if (version.getAppStoreUrl() == null || version.getAppStoreUrl().isEmpty()) {
            Log.w(TAG_LOG, "checkVersion: url is empty.");
            return;
        }

        // Example: installed 40 with minimum 42 gives a required prompt; installed 45, minimum 42,
        // latest 47 and ignored 46 gives an optional one, but ignored 47 gives none.
        int currentVersion = getVersionCode();
        if (currentVersion < version.getMinRequiredBuild().intValue()) {
            invokeVersion(version, true);
        } else if (currentVersion < version.getLatestBuild().intValue() && getBuildIgnored() < version.getLatestBuild().intValue()) {
            invokeVersion(version, false);
        }
    }

    private void invokeVersion(AppiorResponse appiorResponse, final boolean required) {
        // Optional prompts appear at most once per instance; required ones bypass this check.
        if (!required && hasNoticed) return;
        current = appiorResponse;

        String title = "New version " + current.getLatestVersion() + " available";
        AlertDialog.Builder builder = null;
        // If the context has been collected no dialog can be built, so the prompt is dropped.
        if (contextWeakRef.get() == null) {
            return;
        } else {
            builder = new AlertDialog.Builder(contextWeakRef.get());
        }

        builder.setTitle(title);
        builder.setMessage(current.getNote());
        // Not cancelable, so the dialog closes only through one of its buttons.
        builder.setCancelable(false);
        if (required) {
            builder.setPositiveButton("Update",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openURL(current.getAppStoreUrl());
                            // Re-showing the same required dialog after launching the store means
                            // the user cannot get past it from within the app.
                            invokeVersion(current, required);
                        }

                    });
        } else {
            if (hasNoticed == false) {
                hasNoticed = true;
                builder.setPositiveButton("Update",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openURL(current.getAppStoreUrl());
                                current = null;
                            }
                        });
                builder.setNeutralButton("Later",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                current = null;
                            }

                        });
                builder.setNegativeButton("Ignore", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Storing the latest build suppresses optional prompts until the server
                        // reports a newer latest build.
                        setBuildIgnored(current.getLatestBuild().intValue());
                        current = null;
                    }
                });
            }
        }

        builder.create().show();
    }

    private void openURL(String url) {
        try {
            if (contextWeakRef.get() == null) return;

            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            contextWeakRef.get().startActivity(i);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(contextWeakRef.get(), "Please install a web browser", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(TAG_LOG, "checkVersion: openURL failed", e);
        }
    }

    private void setBuildIgnored(int buildIgnored) {
        SharedPreferences sp = contextWeakRef.get().getSharedPreferences(PREF_BUILD_IGNORED_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(PREF_BUILD_IGNORED_KEY, buildIgnored);
        // commit writes the value to disk before returning.
        editor.commit();
    }

    private int getBuildIgnored() {
        SharedPreferences sp = contextWeakRef.get().getSharedPreferences(PREF_BUILD_IGNORED_KEY, Context.MODE_PRIVATE);
        // The preferences file and the key share one name; the value defaults to 0 when nothing
        // was ignored, so any positive latest build can prompt.
        return sp.getInt(PREF_BUILD_IGNORED_KEY, 0);
    }

    private int getVersionCode() {
        // Falls back to 0 when the package lookup fails, which puts the build below any positive
        // minimum and forces the required prompt.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = contextWeakRef.get().getPackageManager().getPackageInfo(contextWeakRef.get().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG_LOG, "checkVersion: failed to get version code", e);
        }

        return versionCode;
    }
}
