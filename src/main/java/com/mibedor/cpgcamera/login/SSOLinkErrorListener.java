/*
 * Handles a failed SSO link request by notifying ActivityUtils, hiding the progress dialog, and
 * then showing either a toast or the activity's general error handling.
 */
package com.mibedor.cpgcamera.login;

import android.widget.Toast;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.utils.ActivityUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class SSOLinkErrorListener implements ErrorListener {

    final SSOLoginActivity activity;

    SSOLinkErrorListener(SSOLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The failure is reported to ActivityUtils before the dialog is dismissed.
        ActivityUtils.onRequestFailed(activity);
        CPGAPI.dismissProgressDialog();
        // Only a 404 gets the tenant-not-registered toast; other failures, including ones with no
        // network response, go to handleError.
        if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
            // A duration of 1 equals Toast.LENGTH_LONG.
            Toast.makeText(activity, R.string.sso_error_tenant_not_registered, 1).show();
        } else {
            activity.handleError(error);
        }
    }

}
