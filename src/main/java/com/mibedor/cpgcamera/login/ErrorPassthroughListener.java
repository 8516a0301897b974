/*
 * Passes every Volley error through unchanged, null included, to handleError on the owning login
 * activity, with no filtering.
 */
package com.mibedor.cpgcamera.login;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ErrorPassthroughListener implements ErrorListener {
    final AbstractLoginActivity owner;

    ErrorPassthroughListener(AbstractLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.handleError(error);
    }
}
