/*
 * Kinds of connection reported by NetworkUtils.getNetworkType, each with a display label.
 */
package com.mibedor.cpgcamera.utils;

public enum NetworkType {

    NOT_CONNECTED("NotConnected"),
    G2("2G"),
    WIFI("Wi-Fi"),
    G3("3G"),
    G4("4G"),
    UNKNOWN("Unknown");

    private final String label;

    NetworkType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
