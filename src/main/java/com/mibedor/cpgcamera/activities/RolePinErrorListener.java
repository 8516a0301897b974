package com.mibedor.cpgcamera.activities;

import android.widget.Toast;

import com.mibedor.cpgcamera.API.volley.VolleyClient;

import unnamed.ErrorListener;
import unnamed.RequestError;

/**
 * Shows a failed role PIN check as a long toast. The stored PIN is not cleared here.
 */
class RolePinErrorListener implements ErrorListener {

  final PinSubmitListener parent;

  RolePinErrorListener(PinSubmitListener parent) {
    this.parent = parent;
  }

  @Override
  public void onErrorResponse(RequestError error) {
    Toast.makeText(parent.activity, VolleyClient.ReadableMessageForThrowable(error), Toast.LENGTH_LONG).show();
  }
}
