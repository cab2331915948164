package com.ef.parents.models.file;

import java.io.File;

/** Where a file goes: a directory and a file name. */
public abstract class FileParams {
    private String fileName;
    private String directoryName;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }

    public File getFile() {
        return new File(directoryName, fileName);
    }
}
