/*
 * Camera callback for the raw-image stage of a capture: it only writes a debug log entry and
 * leaves the picture bytes untouched.
 */
package com.mibedor.cpgcamera.activities;

import android.hardware.Camera;
import android.util.Log;

class RawPictureCallback implements Camera.PictureCallback {

    final ActivityCameraCapture capture;

    RawPictureCallback(ActivityCameraCapture capture) {
        this.capture = capture;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Log.d("Log", "onPictureTaken - raw");
    }

}
