/*
 * Logs the user out on a dialog button press, whichever button it is. Session data, the
 * notification and the analytics session are reset before moving to screen 0.
 */
package com.mibedor.cpgcamera.activities;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.managers.NotificationHelper;
import com.mibedor.cpgcamera.managers.ScreenNavigator;
import com.mibedor.cpgcamera.managers.SessionManager;

import unnamed.AnalyticsEvents;

class LogoutClickListener implements DialogInterface.OnClickListener {

  final RootActivity activity;

  LogoutClickListener(RootActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    SessionManager.User.Clear(activity);
    NotificationHelper.cancelNotification(activity);
    AnalyticsEvents.resetSession();
    // Navigation comes last, so the next screen starts with the session already cleared.
    ScreenNavigator.navigateToScreen(activity, 0);
  }
}
