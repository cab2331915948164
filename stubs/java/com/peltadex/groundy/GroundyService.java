/*
 * Stand-in for the Groundy background task library (not served by a registry): only the members the
 * app calls. Tasks run one at a time on a worker thread of the app process, their argument and
 * result Bundles are never parcelled, and results reach callbacks on the main thread through the
 * generated proxies in com.peltadex.groundy.generated.
 */
package com.peltadex.groundy;

import java.util.ArrayList;
import java.util.List;

/** Only holds the answer of a group cancel; tasks run in-process (see Groundy). */
public class GroundyService {

    public static class CancelGroupResponse {
        private final List<Long> interrupted = new ArrayList<>();
        private final List<Long> notExecuted = new ArrayList<>();

        public List<Long> getInterruptedTasks() {
            return interrupted;
        }

        public List<Long> getNotExecutedTasks() {
            return notExecuted;
        }
    }
}
