/*
 * Re-checks the email field in the forgot-password activity each time the field loses focus,
 * showing or clearing its inline error.
 */
package com.mibedor.cpgcamera.login;

import android.view.View;
import android.widget.TextView;

class ForgotPasswordFocusListener implements View.OnFocusChangeListener {

    final ActivityForgotPassword activity;

    ForgotPasswordFocusListener(ActivityForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            TextView fieldView = (TextView) view;
            activity.validateEmailField(fieldView, true);
        }
    }

}
