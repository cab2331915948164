/*
 * Pairs a source and a destination FileParams for a copy. Both start null and are only set through
 * the setters, with no check that either is present.
 */
package com.ef.parents.models.file;

public class CopyFileParams {

    private FileParams fromFileParams;
    private FileParams toFileParams;

    public CopyFileParams() {
    }

    public FileParams getFromFileParams() {
        return fromFileParams;
    }

    public void setFromFileParams(FileParams fromFileParams) {
        this.fromFileParams = fromFileParams;
    }

    public FileParams getToFileParams() {
        return toFileParams;
    }

    public void setToFileParams(FileParams toFileParams) {
        this.toFileParams = toFileParams;
    }

}
