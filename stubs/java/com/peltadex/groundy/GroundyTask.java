/*
 * Stand-in for the Groundy background task library (not served by a registry): only the members the
 * app calls. Tasks run one at a time on a worker thread of the app process, their argument and
 * result Bundles are never parcelled, and results reach callbacks on the main thread through the
 * generated proxies in com.peltadex.groundy.generated.
 */
package com.peltadex.groundy;

import android.content.Context;
import android.os.Bundle;

/** A unit of background work, created by the runner through its no-argument constructor. */
public abstract class GroundyTask {
    private final Bundle args = new Bundle();
    private Context context;
    private volatile boolean quitting;

    protected abstract TaskResult doInBackground();

    void setContext(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    void addArgs(Bundle extra) {
        if (extra != null) {
            args.putAll(extra);
        }
    }

    protected Bundle getArgs() {
        return args;
    }

    protected String getStringArg(String key) {
        return args.getString(key);
    }

    protected long getLongArg(String key) {
        return args.getLong(key);
    }

    protected TaskResult succeeded() {
        return new Succeeded();
    }

    protected TaskResult failed() {
        return new Failed();
    }

    protected TaskResult cancelled() {
        return new Cancelled();
    }

    /** True once the task's group was cancelled while it ran. */
    protected boolean isQuitting() {
        return quitting;
    }

    void quit() {
        quitting = true;
    }
}
