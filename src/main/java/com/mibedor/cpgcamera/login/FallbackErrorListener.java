package com.mibedor.cpgcamera.login;

import unnamed.ErrorListener;
import unnamed.RequestError;

/**
 * Passes every request error to the owner unchanged.
 */
class FallbackErrorListener implements ErrorListener {
    final AbstractLoginActivity owner;

    FallbackErrorListener(AbstractLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(RequestError error) {
        owner.handleError(error);
    }
}
