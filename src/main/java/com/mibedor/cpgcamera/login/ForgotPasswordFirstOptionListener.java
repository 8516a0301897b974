/*
 * Navigates from the forgot-password screen to screen 1 through ScreenNavigator when clicked.
 */
package com.mibedor.cpgcamera.login;

import android.view.View;

import com.mibedor.cpgcamera.managers.ScreenNavigator;

class ForgotPasswordFirstOptionListener implements View.OnClickListener {

    final ActivityForgotPassword activity;

    ForgotPasswordFirstOptionListener(ActivityForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ScreenNavigator.navigateToScreen(activity, 1);
    }

}
