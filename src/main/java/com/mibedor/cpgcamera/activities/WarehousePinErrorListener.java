package com.mibedor.cpgcamera.activities;

import android.widget.Toast;

import com.mibedor.cpgcamera.API.volley.VolleyClient;

import unnamed.ErrorListener;
import unnamed.RequestError;

/**
 * Shows a failed warehouse PIN check as a long toast. The stored PIN is not cleared here.
 */
class WarehousePinErrorListener implements ErrorListener {

  final PinSubmitListener parent;

  WarehousePinErrorListener(PinSubmitListener parent) {
    this.parent = parent;
  }

  @Override
  public void onErrorResponse(RequestError error) {
    Toast.makeText(parent.activity, VolleyClient.ReadableMessageForThrowable(error), Toast.LENGTH_LONG).show();
  }
}
