package com.mibedor.cpgcamera.login;

import java.io.IOException;

import unnamed.ErrorListener;
import unnamed.NetworkRequestError;
import unnamed.RequestError;

/**
 * Maps authentication failures to ApiException, passing other errors through.
 */
class AuthErrorListener implements ErrorListener {
    final AbstractLoginActivity owner;

    AuthErrorListener(AbstractLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(RequestError error) {
        // A network error caused by an IOException and an HTTP 401 are both wrapped the same way.
        if (error != null && (error instanceof NetworkRequestError) && error.getCause() != null && (error.getCause() instanceof IOException)) {
            owner.handleError(new ApiException(owner, error.getLocalizedMessage()));
        } else if (error != null && error.networkResponse != null && 401 == error.networkResponse.statusCode) {
            owner.handleError(new ApiException(owner, error.getLocalizedMessage()));
        } else {
            owner.handleError(error);
        }
    }
}
