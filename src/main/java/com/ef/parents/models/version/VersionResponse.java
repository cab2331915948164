package com.ef.parents.models.version;

import java.io.Serializable;

/** The newest app version the server offers and where to get it; it travels in a command's result. */
public class VersionResponse implements Serializable {
    private String Version;
    private String UpdateUrl;

    public String getVersion() {
        return Version;
    }

    public String getUpdateUrl() {
        return UpdateUrl;
    }
}
