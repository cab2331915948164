/*
 * Handles Parse push broadcasts. An incoming push reaches the Parse base receiver only when a user
 * token is stored. Opening a notification parses its JSON payload with Gson into a private holder,
 * maps the module string to an enum constant and starts the matching details screen with the
 * payload's identifier. Both notification icons come from the shared AppNotification instance.
 */
package com.ef.parents.ui.services;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ef.parents.backcompatibility.AppNotification;
import com.ef.parents.database.Storage;
import com.ef.parents.models.ProgressReport;
import com.ef.parents.ui.activities.ClassDetailsActivity;
import com.ef.parents.ui.activities.LifeClubDetailsActivity;
import com.ef.parents.ui.activities.MediaDetailsActivity;
import com.ef.parents.ui.activities.NewsDetailsActivity;
import com.ef.parents.ui.activities.ProgressDetailsActivity;
import com.ef.parents.utils.Utils;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.parse.ParsePushBroadcastReceiver;

import java.lang.reflect.Type;

public class PushReceiver extends ParsePushBroadcastReceiver {

  /**
   * Each constant pairs with the module string a push payload carries.
   */
  public static enum ModuleType{
    UNKNOWN("Unknown"), CLASS("com.ef.parents.module.class"), NEWS("com.ef.parents.module.news"),
    PROGRESS("com.ef.parents.module.progressreport"), MEDIA("com.ef.parents.module.media"),
    LIFECLUB("com.ef.parents.module.lifeclub");

    private final String type;

    ModuleType(String type) {
      this.type = type;
    }

    /**
     * Returns the ordinal, so reordering the constants changes the positions returned.
     */
    public static int getPosByString(String strType) {
      return getByString(strType).ordinal();
    }

    /**
     * Matching ignores case, so "COM.EF.PARENTS.MODULE.NEWS" gives NEWS; null, empty or unmatched
     * strings give UNKNOWN.
     */
    public static ModuleType getByString(String strType) {
      if (!TextUtils.isEmpty(strType)) {
        for (ModuleType moduleType : values()) {
          if (moduleType.type.equalsIgnoreCase(strType)) {
            return moduleType;
          }
        }
      }
      return UNKNOWN;
    }

    public String getName() {
      return type;
    }
  }

  @Override
  protected int getSmallIconId(Context context, Intent intent) {
    AppNotification notification = AppNotification.getNotification();
    return notification.getSmallIconId();
  }

  @Override
  protected Bitmap getLargeIcon(Context context, Intent intent) {
    AppNotification notification = AppNotification.getNotification();
    return notification.getLargeIcon(context);
  }

  @Override public void onPushOpen(Context context, Intent intent) {
    String jsonData = intent.getExtras().getString("com.parse.Data");
    Type dataType = new TypeToken<PushResponse>() {
    }.getType();
    Gson gson = new Gson();
    PushResponse response = gson.fromJson(jsonData, dataType);
    // A payload with a module but no identifier passes this check and reaches the switch with
    // identifier -1.
    if (!isResponseValid(response)) return;
    long identifier = response != null && response.identifier != null ? response.identifier : -1;
    ModuleType module = ModuleType.getByString(response != null ? response.module : null);
    switch (module) {
      case CLASS:
        // The long identifier is narrowed to int for the class screen.
        ClassDetailsActivity.startFromPush(context, (int) identifier, true);
        break;
      case NEWS:
        NewsDetailsActivity.startFromPush(context, identifier);
        break;
      case PROGRESS:
        // The progress screen takes a report object, so one is built holding only the report id.
        ProgressReport progressReport = new ProgressReport(null);
        progressReport.reportId = identifier;
        ProgressDetailsActivity.startFromPush(context, progressReport, true);
        break;
      case MEDIA:
        MediaDetailsActivity.startWithUpdate(context, Utils.getCurrentTimeInMillis(), identifier);
        break;
      case LIFECLUB:
        LifeClubDetailsActivity.startWithUpdate(context, identifier);
        // UNKNOWN matches no case, so nothing is started.
        break;
    }
  }

  /**
   * Without a stored user token the push is dropped before Parse handles it, so no notification is
   * shown.
   */
  @Override public void onReceive(Context context, Intent intent) {
    String token = getToken(context);
    if (!TextUtils.isEmpty(token)) {
      super.onReceive(context, intent);
    }
  }

  private String getToken(Context context) {
    Storage sp = new Storage(context);
    return sp.getUserToken();
  }

  /**
   * Gson fills these fields from JSON keys of the same names; only module and identifier are read
   * here.
   */
  private class PushResponse {
    private String alert;
    private Integer badge;
    private String module;
    private String sound;
    private Long identifier;
    private String hash;
  }

  /**
   * && binds tighter than ||, so this reads as (response non-null and identifier set) or module
   * non-empty; e.g. {"module":"x"} passes.
   */
  private boolean isResponseValid(PushResponse response) {
    return response != null && response.identifier != null || !TextUtils.isEmpty(
        response != null ? response.module : null);
  }
}
