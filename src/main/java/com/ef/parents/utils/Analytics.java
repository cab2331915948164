/*
 * Sends Google Analytics event, screen-view and timing hits through the application's shared
 * tracker, and does nothing when that tracker is null. The event overloads all lead to the
 * String-action, float-value form. That form resolves the category string resource, tags each
 * event with a label built from the stored course info, and attaches a value only when one was
 * given. The nested Speed class sends timing hits whose category, variable and label all come from
 * string resources.
 */
package com.ef.parents.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.StringRes;

import com.ef.parents.EFParentsApplication;
import com.ef.parents.api.model.CourseInfo;
import com.ef.parents.database.Storage;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Analytics {

    /**
     * Sentinel meaning "no value"; a caller passing exactly -1 as the value gets the same result
     * as passing none.
     */
    private static final int NO_VALUE = -1;
    private static final String LABEL_FORMAT = "StudentId:%s,SchoolCode:%s,CouseType:%s,CourseLevel:%s";

    public static void track(Context context, int category, int action) {
        track(context, category, action, NO_VALUE);
    }

    public static void track(Context context, int category, String action) {
        track(context, category, action, NO_VALUE);
    }

    public static void track(Context context, int category, int action, float value) {
        track(context, category, context.getString(action), value);
    }

    public static void track(Context context, int category, String action, float value) {
        Tracker tracker = EFParentsApplication.getTracker();
        if (tracker == null) return;

        Storage storage = new Storage(context);
        CourseInfo courseInfo = storage.getCourseInfo();
        // Course info is read from storage on each call, so every event carries the student,
        // school, course type and level saved at that moment.
        String label = String.format(LABEL_FORMAT
                , courseInfo.getUserId()
                , courseInfo.getSchoolCode()
                , courseInfo.getCourseTypeCode()
                , courseInfo.getCourseLevelCode());

        Resources resources = context.getResources();

        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory(resources.getString(category));
        builder.setAction(action);
        builder.setLabel(label);

        if (value != NO_VALUE) {
            // The value is rounded to a whole number, e.g. 2.5f becomes 3 and 2.4f becomes 2.
            builder.setValue(Math.round(value));
        }

        tracker.send(builder.build());
    }

    public static void trackName(String screenName) {
        Tracker tracker = EFParentsApplication.getTracker();
        if (tracker == null) return;

        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static class Speed {
        public static void track(Context context, @StringRes int category, long milliseconds, @StringRes int name, @StringRes int label) {
            Tracker tracker = EFParentsApplication.getTracker();
            if (tracker == null) {
                return;
            }

            // A null context is checked here and just skips the hit, since the resources below
            // need it.
            if (context == null) return;

            Resources resources = context.getResources();
            HitBuilders.TimingBuilder builder = new HitBuilders.TimingBuilder();
            builder.setCategory(resources.getString(category));
            builder.setValue(milliseconds);
            builder.setVariable(resources.getString(name));
            builder.setLabel(resources.getString(label));

            tracker.send(builder.build());
        }
    }
}
