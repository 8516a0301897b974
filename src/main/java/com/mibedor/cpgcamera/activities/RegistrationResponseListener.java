/*
 * Receives the registration reply on the role screen. It moves on to fetching routes only when the
 * reply carries no error text, and otherwise shows that text as a toast.
 */
package com.mibedor.cpgcamera.activities;

import android.widget.Toast;

import com.mibedor.cpgcamera.API.volley.RoutesRequest;
import com.mibedor.cpgcamera.API.volley.UserRegistrationResponse;
import com.mibedor.cpgcamera.API.volley.VolleyClient;

import com.android.volley.Response;

class RegistrationResponseListener implements Response.Listener {

  final ActivityPickRole activity;

  RegistrationResponseListener(ActivityPickRole activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object object) {
    // The response object must be a RegistrationErrors, or this cast throws ClassCastException.
    handleRegistrationErrors((UserRegistrationResponse.RegistrationErrors) object);
  }

  public void handleRegistrationErrors(UserRegistrationResponse.RegistrationErrors regError) {

    // Example: errors null or "" start RoutesRequest, "Email taken" builds the toast from that
    // text, and a null reply builds it from "Error during registration".
    if (regError != null && (regError.getErrors() == null || 1 > regError.getErrors().length())) {
      new RoutesRequest(activity, new RoutesErrorListener(this)).execute();
    }
    else {

      Exception ex = (regError != null && regError.getErrors() != null) ? new Exception(regError.getErrors())
          : new Exception(
              "Error during registration");
      Toast.makeText(activity, VolleyClient.ReadableMessageForThrowable(ex), Toast.LENGTH_LONG).show();
    }
  }

}
