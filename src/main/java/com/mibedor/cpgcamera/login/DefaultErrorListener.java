/*
 * Volley error listener that hands every error it receives, unchanged and even when null, to the
 * owning activity's handleError.
 */
package com.mibedor.cpgcamera.login;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class DefaultErrorListener implements ErrorListener {
    final AbstractLoginActivity owner;

    DefaultErrorListener(AbstractLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.handleError(error);
    }
}
