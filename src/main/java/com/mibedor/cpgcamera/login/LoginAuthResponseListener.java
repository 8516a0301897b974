/*
 * Handles a login reply. A null reply, or one carrying errors, goes to the activity's handleError
 * as an Exception. Otherwise the user's first and last name are stored in SessionManager,
 * preferences are saved, and the caller's onSuccess runs.
 */
package com.mibedor.cpgcamera.login;

import com.mibedor.cpgcamera.API.volley.LoginAuthResponse;
import com.mibedor.cpgcamera.managers.SessionManager;

import unnamed.AnalyticsEvents;
import com.android.volley.Response;

class LoginAuthResponseListener implements Response.Listener {
    final AbstractLoginActivity owner;
    /**
     * Continuation supplied by the caller; it runs only after the name has been saved.
     */
    final Runnable onSuccess;

    LoginAuthResponseListener(AbstractLoginActivity owner, Runnable onSuccess) {
        this.owner = owner;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onResponse(Object object) {
        handleLoginResponse((LoginAuthResponse) object);
    }

    public void handleLoginResponse(LoginAuthResponse response) {
        // An errors list that is present but empty counts as success.
        if (response == null || (response.getErrors() != null && 1 <= response.getErrors().size())) {
            Exception exception;
            if (response != null && response.getErrors() != null) {
                // Only the first error is kept; e.g. errors ["a", "b"] yields an Exception with
                // message "a". The cast expects String elements.
                exception = new Exception((String) response.getErrors().get(0));
            } else {
                // Reached only when the response itself is null, since a non-null response enters
                // this branch only with a non-empty errors list.
                exception = new Exception("Error during log in");
            }

            owner.handleError(exception);
        } else {
            AnalyticsEvents.trackLoginSuccess("Registered");
            SessionManager.User.FIRST_NAME = response.getFirstName();
            SessionManager.User.LAST_NAME = response.getLastName();
            SessionManager.saveUserPreferences(owner);
            onSuccess.run();
        }
    }
}
