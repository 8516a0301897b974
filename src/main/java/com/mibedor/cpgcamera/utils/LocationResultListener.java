/*
 * Receives a yes or no outcome; LocationStartCallback retries the location request on true.
 */
package com.mibedor.cpgcamera.utils;

public interface LocationResultListener {
    void onLocationResult(boolean result);
}
