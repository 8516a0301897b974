package com.mibedor.cpgcamera.activities;

import android.widget.Toast;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.VolleyClient;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * Closes the progress dialog and shows failures of the activity launch that follows a successful
 * registration, as a long toast on the route screen.
 */
class RegistrationErrorListener implements ErrorListener {
    final RouteRegistrationResponseListener registrationListener;

    RegistrationErrorListener(RouteRegistrationResponseListener registrationListener) {
        this.registrationListener = registrationListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CPGAPI.dismissProgressDialog();
        Toast.makeText(registrationListener.clickListener.activity,
                VolleyClient.ReadableMessageForThrowable(error),
                Toast.LENGTH_LONG).show();
    }
}
