/*
 * Turns Volley failures into calls to activity.handleError. A connection failure caused by an
 * IOException and an HTTP 401 both become an ApiException carrying the localized message. Anything
 * else, including null, is passed on unchanged.
 */
package com.mibedor.cpgcamera.login;

import java.io.IOException;

import com.android.volley.Response.ErrorListener;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

class ErrorResponseListener implements ErrorListener {

    final AbstractLoginActivity activity;

    ErrorResponseListener(AbstractLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error must be a NoConnectionError and also have an IOException cause; a
        // NoConnectionError without that cause falls through to the later checks.
        if (error != null && error instanceof NoConnectionError && error.getCause() != null && error.getCause() instanceof IOException) {
            activity.handleError(new ApiException(activity, error.getLocalizedMessage()));
        } else if (error != null && error.networkResponse != null &&
                401 == error.networkResponse.statusCode) { // 401: unauthorized
            activity.handleError(new ApiException(activity, error.getLocalizedMessage()));
        } else {
            activity.handleError(error);
        }
    }

}
