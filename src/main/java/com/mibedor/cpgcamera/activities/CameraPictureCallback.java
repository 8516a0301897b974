/*
 * Receives the JPEG bytes the camera delivers after a shot and passes them unchanged to the
 * capture activity's savePhoto, logging each call first.
 */
package com.mibedor.cpgcamera.activities;

import android.hardware.Camera;
import android.util.Log;

class CameraPictureCallback implements Camera.PictureCallback {
    final ActivityCameraCapture capture;

    /**
     * Creates the camera picture callback.
     *
     * @param capture the capture activity
     */
    CameraPictureCallback(ActivityCameraCapture capture) {
        this.capture = capture;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Log.d("Log", "onPictureTaken - jpeg");
        this.capture.savePhoto(data);
    }
}
