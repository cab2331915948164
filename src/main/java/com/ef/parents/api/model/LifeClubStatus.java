/*
 * toString returns the label, so printing ATTENDED yields Attended, while name() still returns the
 * constant name.
 */
package com.ef.parents.api.model;

public enum LifeClubStatus {
    ATTENDED("Attended"),
    ALL("All");

    private final String label;

    private LifeClubStatus(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
