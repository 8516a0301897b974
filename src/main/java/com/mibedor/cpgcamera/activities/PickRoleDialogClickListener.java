/*
 * Holds the role screen so the settings call has an activity to start from. The dialog and the
 * button index are never read.
 */
package com.mibedor.cpgcamera.activities;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.utils.ActivityUtils;

/**
 * Passes any button press on the role-picking dialog to ActivityUtils.openAppSettings.
 */
class PickRoleDialogClickListener implements DialogInterface.OnClickListener {

  final ActivityPickRole activity;

  PickRoleDialogClickListener(ActivityPickRole activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ActivityUtils.openAppSettings(activity);
  }
}
