package com.mibedor.cpgcamera.activities;

import android.widget.Toast;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.VolleyClient;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * Closes the progress dialog and shows failures of the launch that follows the user id lookup, as
 * a long toast on the route screen.
 */
class UserIdErrorListener implements ErrorListener {
    final RouteUserIdResponseListener responseListener;

    UserIdErrorListener(RouteUserIdResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CPGAPI.dismissProgressDialog();
        Toast.makeText(responseListener.clickListener.activity,
                VolleyClient.ReadableMessageForThrowable(error),
                Toast.LENGTH_LONG).show();
    }
}
