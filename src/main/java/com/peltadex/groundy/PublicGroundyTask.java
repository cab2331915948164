/*
 * Runs a task synchronously on the caller's thread instead of through the task queue, and gives
 * subclasses static helpers for reading the TaskResult it returns.
 */
package com.peltadex.groundy;

import android.content.Context;
import android.os.Bundle;

import com.ef.parents.Logger;

public abstract class PublicGroundyTask extends GroundyTask{

	protected static boolean isFailed(TaskResult result) {
		return result instanceof Failed;
	}
	
	protected static Bundle getResultData(TaskResult result) {
		return result.getResultData();
	}
	
    /**
     * The context and args must be set before doInBackground runs, because the task reads them
     * from its own state.
     */
    public TaskResult executeSync(Context context, Bundle args) {
        setContext(context);
        addArgs(args);
        TaskResult result;
        try {
            result = doInBackground();
        } catch (Exception e) {
        	// An Exception from doInBackground is logged and replaced by the failed() result, so
        	// the caller receives a TaskResult instead of the exception.
        	Logger.e("task failed", e);
            result = failed();
        }
        
        return result;
    }
}
