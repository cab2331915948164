/*
 * Stand-in for the Groundy background task library (not served by a registry): only the members the
 * app calls. Tasks run one at a time on a worker thread of the app process, their argument and
 * result Bundles are never parcelled, and results reach callbacks on the main thread through the
 * generated proxies in com.peltadex.groundy.generated.
 */
package com.peltadex.groundy;

import android.content.Context;

/** Cancels the queued and running tasks of one group. */
public class GroundyManager {

    public interface CancelListener {
        void onCancelResult(int groupId, GroundyService.CancelGroupResponse response);
    }

    /** Queued tasks of the group never run; running ones see isQuitting(). The listener is told on the main thread. */
    public static void cancelTasksByGroup(Context context, final int groupId, final CancelListener listener) {
        final GroundyService.CancelGroupResponse response = Groundy.cancelGroup(groupId);
        if (listener != null) {
            Groundy.main().post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelResult(groupId, response);
                }
            });
        }
    }
}
