/*
 * Handles a failed reset-password request by hiding the shared progress dialog and showing a
 * readable error.
 */
package com.mibedor.cpgcamera.login;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.VolleyClient;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ForgotPasswordErrorListener implements ErrorListener {

    final ActivityForgotPassword activity;

    ForgotPasswordErrorListener(ActivityForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CPGAPI.dismissProgressDialog();
        // The text comes from VolleyClient, derived from the failure, and the dialog gets no
        // button listener, so the activity stays open for another try.
        activity.showMessageDialog(VolleyClient.ReadableMessageForThrowable(error), null);
    }

}
