/*
 * Routes a failed Volley request to the owning login activity's handleError. Two cases are wrapped
 * in an ApiException built from the error's localized message: a NetworkError caused by an
 * IOException, and any response with HTTP status 401.
 */
package com.mibedor.cpgcamera.login;

import java.io.IOException;

import com.android.volley.Response.ErrorListener;
import com.android.volley.NetworkError;
import com.android.volley.VolleyError;

class AuthErrorListener implements ErrorListener {
    final AbstractLoginActivity owner;

    AuthErrorListener(AbstractLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Both wrapped branches pass on only the message text. Every other error, including a null
        // one, reaches handleError unchanged.
        if (error != null && (error instanceof NetworkError) && error.getCause() != null && (error.getCause() instanceof IOException)) {
            owner.handleError(new ApiException(owner, error.getLocalizedMessage()));
        } else if (error != null && error.networkResponse != null && 401 == error.networkResponse.statusCode) {
            owner.handleError(new ApiException(owner, error.getLocalizedMessage()));
        } else {
            owner.handleError(error);
        }
    }
}
