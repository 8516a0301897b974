/*
 * Posted by requestLocation; when its timeout elapses it stops updates and clears the requesting
 * flag.
 */
package com.mibedor.cpgcamera.utils;

import android.app.Activity;

final class LocationStopRunnable implements Runnable {
    final Activity activity;

    LocationStopRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LocationHelper.stopLocationUpdates(this.activity);
    }
}
