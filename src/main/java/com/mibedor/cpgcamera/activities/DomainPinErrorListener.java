/*
 * Shows a long toast when the domain PIN check started by PinSubmitListener fails. It reaches the
 * screen through that parent listener's activity.
 */
package com.mibedor.cpgcamera.activities;

import android.widget.Toast;

import com.mibedor.cpgcamera.API.volley.VolleyClient;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class DomainPinErrorListener implements ErrorListener {

  final PinSubmitListener parent;

  DomainPinErrorListener(PinSubmitListener parent) {
    this.parent = parent;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // The message comes from VolleyClient.ReadableMessageForThrowable, and the domain PIN already
    // saved in the session stays stored.
    Toast.makeText(parent.activity, VolleyClient.ReadableMessageForThrowable(error), Toast.LENGTH_LONG).show();
  }
}
