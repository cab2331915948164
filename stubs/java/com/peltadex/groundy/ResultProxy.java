/*
 * Stand-in for the Groundy background task library (not served by a registry): only the members the
 * app calls. Tasks run one at a time on a worker thread of the app process, their argument and
 * result Bundles are never parcelled, and results reach callbacks on the main thread through the
 * generated proxies in com.peltadex.groundy.generated.
 */
package com.peltadex.groundy;

import android.os.Bundle;

import java.lang.annotation.Annotation;

/** Hands a task's result Bundle to one callback type's annotated methods. */
public interface ResultProxy {
    void apply(Object callback, Class<? extends Annotation> annotation, Bundle resultData);
}
