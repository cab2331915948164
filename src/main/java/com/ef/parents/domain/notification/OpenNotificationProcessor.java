/*
 * Handles a tapped push notification. It reads the JSON payload string from the intent extras and
 * converts it into a PushResponse. If the payload carries an identifier or a module name, it maps
 * the module to a ModuleType and starts the matching details screen with that identifier.
 * SWITCH_ACCOUNT and LOGOUT end without any action, and any other type is only logged.
 */
package com.ef.parents.domain.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ef.parents.Logger;
import com.ef.parents.convertors.PushResponseConverter;
import com.ef.parents.models.ModuleType;
import com.ef.parents.models.ProgressReport;
import com.ef.parents.models.PushResponse;
import com.ef.parents.ui.activities.ClassDetailsActivity;
import com.ef.parents.ui.activities.LifeClubDetailsActivity;
import com.ef.parents.ui.activities.MediaDetailsActivity;
import com.ef.parents.ui.activities.NewsDetailsActivity;
import com.ef.parents.ui.activities.ProgressDetailsActivity;
import com.ef.parents.utils.Utils;

public class OpenNotificationProcessor implements INotificationProcessor {
    /**
     * Fallback id used when the payload passes validation through its module alone; the chosen
     * screen then receives -1.
     */
    private static final Long NOT_VALID_PUSH = -1L;


    @Override
    public void process(@NonNull Context context, @NonNull Intent intent) {
        final Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        // Same key that ReceiveNotificationProcessor copies onto its click intent, so a tap on a
        // notification built there carries the payload here.
        final String extra = extras.getString("cn.jpush.android.EXTRA");

        final PushResponse response = new PushResponseConverter().convert(extra);

        // A payload with a module but no identifier still passes and continues with the -1 id.
        if (!isResponseValid(response)) {
            return;
        }

        // After validation the response is non-null, but its identifier can still be null, which
        // selects NOT_VALID_PUSH.
        final long id = response != null && response.getIdentifier() != null
                ? response.getIdentifier() : NOT_VALID_PUSH;
        final String moduleStr = response != null ? response.getModule() : null;
        final ModuleType type = ModuleType.getByString(moduleStr);

        switch (type) {
            case PROGRESS:
                final ProgressReport report = new ProgressReport(null);
                report.reportId = id;
                ProgressDetailsActivity.startFromPush(context, report, true);
                break;
            case CLASS:
                // The class screen takes an int, so the long id is narrowed; ids outside the int
                // range wrap around.
                ClassDetailsActivity.startFromPush(context, (int)id, true);
                break;
            case MEDIA:
                // The media screen receives the current time along with the id.
                MediaDetailsActivity.startWithUpdate(context, Utils.getCurrentTimeInMillis(), id);
                break;
            case NEWS:
                NewsDetailsActivity.startFromPush(context, id);
                break;
            case LIFECLUB:
                LifeClubDetailsActivity.startWithUpdate(context, id);
                break;

            case SWITCH_ACCOUNT:
            case LOGOUT:
                break;

            default:
                Logger.d("EFParents", "Did you add support of new push? " + type);
        }
    }


    /**
     * Passes when the identifier is present or the module string is non-empty; for example,
     * identifier null with a non-empty module passes, while identifier null with an empty module
     * fails.
     */
    private boolean isResponseValid(@Nullable PushResponse response) {
        return (response != null && response.getIdentifier() != null) ||
                !TextUtils.isEmpty(response != null ? response.getModule() : null);
    }
}
