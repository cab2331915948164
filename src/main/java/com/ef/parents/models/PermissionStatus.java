package com.ef.parents.models;

/** The answer to one permission request: the permissions asked for and what was granted, in the same order. */
public class PermissionStatus {
    private final String[] permissions;
    private final int[] grantResults;

    public PermissionStatus(String[] permissions, int[] grantResults) {
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int[] getGrantResults() {
        return grantResults;
    }
}
