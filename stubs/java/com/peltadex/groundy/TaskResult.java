/*
 * Stand-in for the Groundy background task library (not served by a registry): only the members the
 * app calls. Tasks run one at a time on a worker thread of the app process, their argument and
 * result Bundles are never parcelled, and results reach callbacks on the main thread through the
 * generated proxies in com.peltadex.groundy.generated.
 */
package com.peltadex.groundy;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/** The outcome of a task with its result data; each add returns this result for chaining. */
public abstract class TaskResult {
    private final Bundle resultData = new Bundle();

    Bundle getResultData() {
        return resultData;
    }

    public TaskResult add(String key, String value) {
        resultData.putString(key, value);
        return this;
    }

    public TaskResult add(String key, int value) {
        resultData.putInt(key, value);
        return this;
    }

    public TaskResult add(String key, long value) {
        resultData.putLong(key, value);
        return this;
    }

    public TaskResult add(String key, boolean value) {
        resultData.putBoolean(key, value);
        return this;
    }

    public TaskResult add(String key, Parcelable value) {
        resultData.putParcelable(key, value);
        return this;
    }

    public TaskResult add(String key, Serializable value) {
        resultData.putSerializable(key, value);
        return this;
    }
}
