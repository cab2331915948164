/*
 * Holds the fields of a push notification payload behind plain getters and setters, with no logic
 * of its own.
 */
package com.ef.parents.models;

/**
 * Represents a push notification response Json
 */
public class PushResponse {
    private String module;

    private String hash;

    /**
     * Boxed, so it can hold null, which a primitive int could not express.
     */
    private Integer badge;

    /**
     * Boxed for the same reason as badge: null is a possible value.
     */
    private Long identifier;

    private String sound;

    private String alert;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public Integer getBadge() {
        return badge;
    }

    public void setBadge(Integer badge) {
        this.badge = badge;
    }

    public Long getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Long identifier) {
        this.identifier = identifier;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }
}
