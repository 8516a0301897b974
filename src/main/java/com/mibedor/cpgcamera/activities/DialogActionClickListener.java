package com.mibedor.cpgcamera.activities;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.utils.ActivityUtils;

/**
 * Opens the app's settings page through ActivityUtils.openAppSettings and ignores which button
 * was pressed.
 */
class DialogActionClickListener implements DialogInterface.OnClickListener {

  final RootActivity activity;

  DialogActionClickListener(RootActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ActivityUtils.openAppSettings(activity);
  }
}
