/*
 * Sends every click on the capture button to the activity's takePhoto, whichever view it came
 * from.
 */
package com.mibedor.cpgcamera.activities;

import android.view.View;

class CaptureButtonListener implements View.OnClickListener {

  final ActivityCameraCapture activity;

  CaptureButtonListener(ActivityCameraCapture activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    activity.takePhoto();
  }
}
