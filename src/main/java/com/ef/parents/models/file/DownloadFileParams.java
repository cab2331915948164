package com.ef.parents.models.file;

/** A file to download from a URI. */
public class DownloadFileParams extends FileParams {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
