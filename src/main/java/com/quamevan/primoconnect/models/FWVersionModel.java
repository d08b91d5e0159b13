/*
 * Holds the two firmware version strings as the caller sets them; both stay null until their
 * setter runs, and the getters return them unchanged.
 */
package com.quamevan.primoconnect.models;

/**
 * The device's firmware and connectivity firmware versions.
 */
public class FWVersionModel {
    private String fwVersion;
    private String fwConnVersion;

    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public String getFwConnVersion() {
        return fwConnVersion;
    }

    public void setFwConnVersion(String fwConnVersion) {
        this.fwConnVersion = fwConnVersion;
    }
}
