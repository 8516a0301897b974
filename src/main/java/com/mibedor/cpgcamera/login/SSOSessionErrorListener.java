/*
 * Handles a failed SSO session request by hiding the progress dialog and showing either a toast or
 * the activity's general error handling.
 */
package com.mibedor.cpgcamera.login;

import android.widget.Toast;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class SSOSessionErrorListener implements ErrorListener {

    final SSOLoginActivity activity;

    SSOSessionErrorListener(SSOLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Unlike the link error listener, this one does not call ActivityUtils.onRequestFailed.
        CPGAPI.dismissProgressDialog();
        // Only a 404 shows the cannot-create-session toast; everything else, including a missing
        // network response, goes to handleError.
        if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
            // A duration of 1 equals Toast.LENGTH_LONG.
            Toast.makeText(activity, R.string.sso_error_cannot_create_session, 1).show();
        } else {
            activity.handleError(error);
        }
    }

}
