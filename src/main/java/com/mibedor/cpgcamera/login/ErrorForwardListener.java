package com.mibedor.cpgcamera.login;

import unnamed.ErrorListener;
import unnamed.RequestError;

/**
 * Passes every request error to the owner unchanged.
 */
class ErrorForwardListener implements ErrorListener {
    final AbstractLoginActivity owner;

    ErrorForwardListener(AbstractLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(RequestError error) {
        owner.handleError(error);
    }
}
