/*
 * Shows a long toast when the warehouse PIN check started by PinSubmitListener fails, using the
 * parent listener's activity.
 */
package com.mibedor.cpgcamera.activities;

import android.widget.Toast;

import com.mibedor.cpgcamera.API.volley.VolleyClient;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class WarehousePinErrorListener implements ErrorListener {

  final PinSubmitListener parent;

  WarehousePinErrorListener(PinSubmitListener parent) {
    this.parent = parent;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // WAREHOUSE_PIN, set before the request, stays stored after this failure.
    Toast.makeText(parent.activity, VolleyClient.ReadableMessageForThrowable(error), Toast.LENGTH_LONG).show();
  }
}
