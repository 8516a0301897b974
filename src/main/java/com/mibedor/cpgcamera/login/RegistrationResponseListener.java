/*
 * Handles the registration reply. A null reply, or one with a non-empty errors string, goes to
 * handleError as an Exception carrying that string, or a generic registration message when the
 * reply is null. Otherwise success is tracked and onSuccess runs.
 */
package com.mibedor.cpgcamera.login;

import com.mibedor.cpgcamera.API.volley.UserRegistrationResponse;

import unnamed.AnalyticsEvents;
import com.android.volley.Response;

class RegistrationResponseListener implements Response.Listener {
    final AbstractLoginActivity owner;
    final Runnable onSuccess;

    RegistrationResponseListener(AbstractLoginActivity owner, Runnable onSuccess) {
        this.owner = owner;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onResponse(Object object) {
        handleRegistrationResponse((UserRegistrationResponse.RegistrationErrors) object);
    }

    public void handleRegistrationResponse(UserRegistrationResponse.RegistrationErrors response) {
        // An errors string that is null or empty counts as success; e.g. errors "" runs onSuccess.
        // Unlike the login listener, no name is saved here.
        if (response == null || (response.getErrors() != null && 1 <= response.getErrors().length())) {
            String errorMessage;
            Exception exception;
            if (response == null) {
                errorMessage = null;
            } else {
                errorMessage = response.getErrors();
            }

            // errorMessage is null only when response is null, because a non-null response enters
            // this branch only with a non-empty string.
            if (errorMessage != null) {
                exception = new Exception(errorMessage);
            } else {
                exception = new Exception("Error during registration");
            }

            owner.handleError(exception);
        } else {
            AnalyticsEvents.trackLoginSuccess("Registration");
            onSuccess.run();
        }
    }
}
