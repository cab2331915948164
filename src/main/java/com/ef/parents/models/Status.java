/*
 * Holds the app's status code and three state flags with getters and setters, and no rule ties the
 * flags to each other or to the code.
 */
package com.ef.parents.models;

/**
 * Represents app status
 */
public class Status {

    /**
     * Starts at 0, and every flag starts false until set.
     */
    private int statusCode;

    private boolean isMediaPrepared;

    private boolean inProgress;

    private boolean isFailed;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isMediaPrepared() {
        return isMediaPrepared;
    }

    public void setIsMediaPrepared(boolean isMediaPrepared) {
        this.isMediaPrepared = isMediaPrepared;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public boolean isFailed() {
        return isFailed;
    }

    public void setIsFailed(boolean isFailed) {
        this.isFailed = isFailed;
    }
}
