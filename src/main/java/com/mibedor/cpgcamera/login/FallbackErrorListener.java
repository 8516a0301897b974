/*
 * Sends any Volley error, exactly as received and without inspection, to the owning login
 * activity's handleError method.
 */
package com.mibedor.cpgcamera.login;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class FallbackErrorListener implements ErrorListener {
    final AbstractLoginActivity owner;

    FallbackErrorListener(AbstractLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.handleError(error);
    }
}
