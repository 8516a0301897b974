/*
 * Error handler for a password and confirm-password request. It closes the progress dialog, then
 * turns the server's JSON error body into a toast. The body is parsed first as PasswordErrors,
 * then as RegistrationErrors if that throws; if both fail, the first exception's message is shown.
 * Without a response body, the error's localized message is toasted instead.
 */
package com.mibedor.cpgcamera.login;

import android.widget.Toast;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.UserRegistrationResponse;
import com.google.gson.Gson;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class PasswordErrorListener implements ErrorListener {
    final String confirmPassword;
    final String password;
    final AbstractLoginActivity owner;

    PasswordErrorListener(AbstractLoginActivity owner, String password, String confirmPassword) {
        this.owner = owner;
        this.password = password;
        this.confirmPassword = confirmPassword;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CPGAPI.dismissProgressDialog();
        // Takes the parsing path when the error is null or carries response data; a null error
        // leaves the text to parse empty.
        if (error == null || (error.networkResponse != null && error.networkResponse.data != null)) {
            String message = "";
            if (error != null) {
                message = new String(error.networkResponse.data);
            }
            try {
                UserRegistrationResponse.PasswordErrors object = new Gson().fromJson(message, UserRegistrationResponse.PasswordErrors.class);
                // Non-blank server text always wins. Otherwise the stored pair decides: errors ""
                // with "a" and "b" shows the mismatch text, while "" with equal passwords shows
                // the blank server text.
                if (!object.getErrors().trim().isEmpty() || this.password.equals(this.confirmPassword)) {
                    Toast.makeText(this.owner, object.getErrors(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this.owner, "Password does not match the confirm password", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                try {
                    UserRegistrationResponse.RegistrationErrors object = new Gson().fromJson(message, UserRegistrationResponse.RegistrationErrors.class);
                    Toast.makeText(this.owner, object.getErrors(), Toast.LENGTH_LONG).show();
                } catch (Exception e2) {
                    // Shows e, the failure of the first parse, not e2.
                    Toast.makeText(this.owner, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(this.owner, error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
