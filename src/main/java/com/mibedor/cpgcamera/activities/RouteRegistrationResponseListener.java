/*
 * Receives the reply to the registration update and, when it reports no errors, starts loading
 * metadata for the route screen; RegistrationErrorListener handles failures of that load.
 */
package com.mibedor.cpgcamera.activities;

import android.widget.Toast;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.UserRegistrationResponse;
import com.mibedor.cpgcamera.API.volley.VolleyClient;

import unnamed.ActivityLauncher;
import com.android.volley.Response;

class RouteRegistrationResponseListener implements Response.Listener {

    final RouteContinueClickListener clickListener;

    RouteRegistrationResponseListener(RouteContinueClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(Object response) {
        handleRegistrationResult((UserRegistrationResponse.RegistrationErrors) response);
    }

    public void handleRegistrationResult(UserRegistrationResponse.RegistrationErrors errors) {
        // A null reply or a non-empty error string counts as failure; an empty or null error
        // string counts as success, so error text "" goes on to loadMetadata.
        if (errors == null || (errors.getErrors() != null && 1 <= errors.getErrors().length())) {
            Exception e = new Exception("Error during registration");
            // The server's error text replaces the generic message when present.
            if (errors != null && errors.getErrors() != null)
                e = new Exception(errors.getErrors());
            CPGAPI.dismissProgressDialog();
            Toast.makeText(clickListener.activity, VolleyClient.ReadableMessageForThrowable(e),
                    Toast.LENGTH_LONG).show();
            return;
        }

        ActivityLauncher.loadMetadata(clickListener.activity, -1, false,
                new RegistrationErrorListener(this));
    }
}
