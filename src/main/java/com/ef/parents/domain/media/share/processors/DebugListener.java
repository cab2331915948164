/*
 * Caches one Listener through a weak reference, so the cache itself does not keep the listener
 * alive.
 */
package com.ef.parents.domain.media.share.processors;

import com.ef.parents.domain.media.share.PrepareShareMediaTask;

import java.lang.ref.WeakReference;

public class DebugListener{

    static private WeakReference<PrepareShareMediaTask.Listener> listenerRef;
    private DebugListener(){
    }

    /**
     * Only the first call stores its argument; later calls ignore theirs and return that first
     * listener, or null once it has been garbage collected.
     */
    public static PrepareShareMediaTask.Listener getInstance(PrepareShareMediaTask.Listener listener){
        if(listenerRef == null) {
            listenerRef = new WeakReference<PrepareShareMediaTask.Listener>(listener);
        }
        return listenerRef.get();
    }

}
