/*
 * Compares the app's build number with version data fetched from a remote service and shows an
 * update dialog. A single static instance holds the context, HTTP client and token. Callers must
 * call init and setAppToken before checkVersion, which returns early without a token and otherwise
 * fetches asynchronously. The parsed Version goes to internalCheckVersion, which picks a forced
 * dialog, an optional dialog or none. The optional dialog can record an ignored build in
 * SharedPreferences, and the instance remembers for the life of the process that an optional
 * dialog was already shown.
 */
package com.tellalin.appior;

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

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class Appior {
    private static final String TAG_LOG = "appior";
    private static final String APPIOR_URL = "https://www.appior.com/integration/version/android";

    private static final String PREF_BUILD_IGNORED_KEY = "com.tellalin.BuildIgnored";

    /**
     * Created eagerly; every static method delegates to this one instance.
     */
    private static Appior instance = new Appior();

    private AsyncHttpClient client;
    private Context context;
    private String token;
    /**
     * Set when the first optional dialog is built and never reset, so at most one optional dialog
     * appears per process.
     */
    private boolean hasNoticed;

    /**
     * Version shown by the current dialog; button handlers read it, and the optional dialog's
     * buttons clear it.
     */
    private Version current;

    private Appior() {
        client = new AsyncHttpClient();
    }

    public static void init(Context context) {
        // The context builds the dialog, starts the store intent and opens preferences, so it must
        // be set before the check's response arrives.
        instance.context = context;
    }

    public static void setAppToken(String token) {
        instance.client.addHeader("X-APPIOR-TOKEN", token);
        // The token goes out as a client-wide header; fetchAndCheckVersion only checks that the
        // stored copy is non-empty.
        instance.token = token;
    }

    public static void checkVersion() {
        instance.fetchAndCheckVersion();
    }

    private void fetchAndCheckVersion() {
        if (token == null || token.isEmpty()) {
            Log.w(TAG_LOG, "checkVersion: no token found.");
            return;
        }
        client.get(APPIOR_URL, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // Version throws JSONException when a required key is missing, and the catch
                    // logs it, so no dialog appears.
                    Version version = new Version(response);
                    internalCheckVersion(version);
                } catch (JSONException ex) {
                    Log.e(TAG_LOG, "checkVersion: parse version error", ex);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                Log.e(TAG_LOG, "checkVersion: failure, status code is " + statusCode + "\n" + errorResponse, e);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // HTTP 200 with the literal body "null" is not valid JSON, so it lands here; it
                // means the service has no Android version data.
                if (statusCode == 200 && "null".equals(responseString)) {
                    Log.w(TAG_LOG, "checkVersion: The android version info does not exist in your project.");
                    return;
                }

                Log.e(TAG_LOG, "checkVersion: failure, status code is " + statusCode + "\n" + responseString, throwable);
            }
        });
    }

    private void internalCheckVersion(Version version) {
        if (version.getAppStoreUrl() == null || version.getAppStoreUrl().isEmpty()) {
            Log.w(TAG_LOG, "checkVersion: url is empty.");
            return;
        }

        // Example: min 42 and latest 50. Build 40 gets a forced dialog. Build 45 gets an optional
        // dialog unless the stored ignored build is 50 or more. Build 50 gets nothing.
        int currentBuild = getVersionCode();
        if (currentBuild < version.getMinRequiredBuild()) {
            // A failed lookup gives build 0, which is below any positive minimum and so leads to
            // the forced dialog.
            invokeVersion(version, true);
        } else if (currentBuild < version.getLatestBuild()) {
            if (getBuildIgnored() < version.getLatestBuild()) {
                invokeVersion(version, false);
            }
        }
    }

    private void invokeVersion(Version version, boolean force) {
        current = version;
        String title = "New version " + version.getLatestVersion() + " available";

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(version.getNote());
        builder.setCancelable(false);
        if (force) {
            // A button click dismisses the dialog, so the handler shows a new identical one after
            // opening the store, which keeps the user at this prompt.
            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openURL(current.getAppStoreUrl());
                    invokeVersion(current, true);
                }
            });
        } else {
            if (!hasNoticed) {
                hasNoticed = true;
                builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openURL(current.getAppStoreUrl());
                        current = null;
                    }
                });

                builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        current = null;
                    }
                });

                builder.setNegativeButton("Ignore", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Storing the latest build suppresses the optional dialog until the
                        // service reports a higher one. Example: after ignoring 50, latest 51
                        // shows the dialog again.
                        setBuildIgnored(current.getLatestBuild());
                        current = null;
                    }
                });
            } else {
                // optional update was already offered; a non-cancelable dialog without buttons could not be closed
                return;
            }
        }
        builder.create().show();
    }

    private void openURL(String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(i);
        } catch (ActivityNotFoundException ex) {
            // No activity can handle the view intent, so the user is asked to install a browser.
            Toast.makeText(context, "Please install a web browser", Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            Log.e(TAG_LOG, "checkVersion: openURL failed", ex);
        }
    }

    private void setBuildIgnored(int build) {
        // The same string names both the preferences file and the key inside it.
        SharedPreferences preferences = context.getSharedPreferences(PREF_BUILD_IGNORED_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PREF_BUILD_IGNORED_KEY, build);
        editor.commit();
    }

    private int getBuildIgnored() {
        SharedPreferences preferences = context.getSharedPreferences(PREF_BUILD_IGNORED_KEY, Context.MODE_PRIVATE);
        // Defaults to 0, so no build counts as ignored before the first Ignore.
        return preferences.getInt(PREF_BUILD_IGNORED_KEY, 0);
    }

    private int getVersionCode() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e(TAG_LOG, "checkVersion: failed to get version code", ex);
            return 0;
        }
    }
}
