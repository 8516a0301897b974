/*
 * Sends the password reset request from the forgot-password form.
 */
package com.mibedor.cpgcamera.login;

import android.text.TextUtils;
import android.view.View;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.utils.NetworkUtils;

class ForgotPasswordSubmitListener implements View.OnClickListener {

    final ActivityForgotPassword activity;

    ForgotPasswordSubmitListener(ActivityForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a network connection only a message is shown, and no request is sent.
        if (!NetworkUtils.isConnected(activity)) {
            activity.showMessageDialog(activity.getString(R.string.no_network_connection), null);
            return;
        }

        // An invalid email stops here; the validation call leaves its own inline error.
        if (!activity.validateEmailField(activity.emailField, true)) {
            return;
        }

        // The text is sent untrimmed, and empty text becomes null.
        activity.sendPasswordReset(TextUtils.isEmpty(activity.emailField.getText()) ? null : activity.emailField.getText().toString());
    }

}
