/*
 * Implemented by an activity; requestLocation passes it a listener when the location permission is
 * missing.
 */
package com.mibedor.cpgcamera.utils;

public interface LocationResultRequester {
    void requestLocationCallback(LocationResultListener locationResultListener);
}
