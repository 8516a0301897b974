/*
 * Navigates from the forgot-password screen to screen 2 through ScreenNavigator when clicked.
 */
package com.mibedor.cpgcamera.login;

import android.view.View;

import com.mibedor.cpgcamera.managers.ScreenNavigator;

class ForgotPasswordSecondOptionListener implements View.OnClickListener {

    final ActivityForgotPassword activity;

    ForgotPasswordSecondOptionListener(ActivityForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ScreenNavigator.navigateToScreen(activity, 2);
    }

}
