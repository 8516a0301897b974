/*
 * Camera shutter callback for the capture screen; it only logs the shutter event.
 */
package com.mibedor.cpgcamera.activities;

import android.hardware.Camera;
import android.util.Log;

class ShutterListener implements Camera.ShutterCallback {
    final ActivityCameraCapture activity;

    ShutterListener(ActivityCameraCapture activity) {
        this.activity = activity;
    }

    @Override
    public void onShutter() {
        Log.i("Log", "onShutter'd");
    }
}
