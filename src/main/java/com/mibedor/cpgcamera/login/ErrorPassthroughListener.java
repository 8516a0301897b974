package com.mibedor.cpgcamera.login;

import unnamed.ErrorListener;
import unnamed.RequestError;

/**
 * Passes every request error to the owner unchanged.
 */
class ErrorPassthroughListener implements ErrorListener {
    final AbstractLoginActivity owner;

    ErrorPassthroughListener(AbstractLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(RequestError error) {
        owner.handleError(error);
    }
}
