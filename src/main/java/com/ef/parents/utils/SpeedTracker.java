/*
 * Times an operation: call start, then end, then publish, which sends the elapsed milliseconds as
 * a timing hit; end returns this so the last two calls can be chained.
 */
package com.ef.parents.utils;

import android.content.Context;
import android.support.annotation.StringRes;

public class SpeedTracker {
    private long start;
    private long end;

    public void start() {
        start = System.currentTimeMillis();
    }

    public SpeedTracker end() {
        end = System.currentTimeMillis();

        return this;
    }

    public void publish(Context context, @StringRes int category, @StringRes int name, @StringRes int label) {
        Analytics.Speed.track(context, category, end - start, name, label);
    }
}
