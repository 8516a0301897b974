/*
 * Handles a reset-password response. It hides the progress dialog, then either tracks the reset
 * and reports where the link was sent, or shows the first server error.
 */
package com.mibedor.cpgcamera.login;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.ForgotPasswordResponse;

import unnamed.AnalyticsEvents;
import com.android.volley.Response;

class ForgotPasswordResponseListener implements Response.Listener {

    final ActivityForgotPassword activity;
    /**
     * The address captured at submission, used in the success message.
     */
    final String emailValue;

    ForgotPasswordResponseListener(ActivityForgotPassword activity, String emailValue) {
        this.activity = activity;
        this.emailValue = emailValue;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((ForgotPasswordResponse) response);
    }

    public void handleResponse(ForgotPasswordResponse response) {
        CPGAPI.dismissProgressDialog();
        // Success needs a non-null response whose errors array is null or empty. An empty array
        // counts as success, while {"x"} shows "x".
        if (response != null && (response.getErrors() == null || 1 > response.getErrors().length)) {
            AnalyticsEvents.trackPasswordReset();
            // The dismiss listener finishes the activity once the user acknowledges the message.
            activity.showMessageDialog("An email with a link to reset your password has been sent to " + emailValue, new ForgotPasswordDismissListener(this));
        } else {
            // A null response, or one with no error text, falls back to the generic message.
            String errorMessage = (response != null && response.getErrors() != null && response.getErrors().length > 0) ? response.getErrors()[0] : "An error occurred";
            activity.showMessageDialog(errorMessage, null);
        }
    }

}
