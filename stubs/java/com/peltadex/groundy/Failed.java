/*
 * Stand-in for the Groundy background task library (not served by a registry): only the members the
 * app calls. Tasks run one at a time on a worker thread of the app process, their argument and
 * result Bundles are never parcelled, and results reach callbacks on the main thread through the
 * generated proxies in com.peltadex.groundy.generated.
 */
package com.peltadex.groundy;

public class Failed extends TaskResult {
}
