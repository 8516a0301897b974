/*
 * Final step of the splash screen. It runs the version check, then opens screen 28 when a full
 * session is present or screen 0 otherwise, and finishes the splash activity. A session counts as
 * present only when the user is logged in with both a login response and a locations hash.
 */
package com.mibedor.cpgcamera.activities;

import android.content.SharedPreferences;

import com.mibedor.cpgcamera.managers.ScreenNavigator;
import com.mibedor.cpgcamera.managers.SessionManager;

class SplashRunnable implements Runnable {
    final ActivitySplash activity;
    final SharedPreferences preferences;

    SplashRunnable(ActivitySplash activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void run() {
        activity.checkAppVersion(preferences);

        if ((SessionManager.User.LOGGED_IN) && (SessionManager.User.LOGIN_RESPONSE != null) && (SessionManager.User.LOCATIONS_RESPONSE_HASH != null)) {
            ScreenNavigator.navigateToScreen(activity, 28);
        } else {
            ScreenNavigator.navigateToScreen(activity, 0);
        }

        activity.finish();
    }
}
