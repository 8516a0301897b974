/*
 * Keeps the arguments of a requestLocation call that found the location permission missing. It
 * repeats that call with the same arguments when the requester reports true, and does nothing on
 * false.
 */
package com.mibedor.cpgcamera.utils;

import android.app.Activity;

final class LocationStartCallback implements LocationResultListener {
    final Activity activity;
    final boolean autoStop;
    final int timeout;

    LocationStartCallback(Activity activity, boolean autoStop, int timeout) {
        this.activity = activity;
        this.autoStop = autoStop;
        this.timeout = timeout;
    }

    @Override
    public void onLocationResult(boolean result) {
        if (result) {
            LocationHelper.requestLocation(this.activity, this.autoStop, this.timeout);
        }
    }
}
