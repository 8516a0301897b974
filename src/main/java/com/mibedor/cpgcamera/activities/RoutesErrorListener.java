/*
 * Reports a failed routes fetch started by RegistrationResponseListener and reaches the activity
 * through that parent. It logs the response body when one exists and shows a long toast.
 */
package com.mibedor.cpgcamera.activities;

import android.util.Log;
import android.widget.Toast;

import com.mibedor.cpgcamera.API.volley.VolleyClient;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class RoutesErrorListener implements ErrorListener {

  final RegistrationResponseListener parent;

  RoutesErrorListener(RegistrationResponseListener parent) {
    this.parent = parent;
  }

  @Override
  public void onErrorResponse(VolleyError error) {

    if(error.networkResponse != null) {
      // new String(byte[]) decodes the body with the platform default charset.
      Log.d("CPG", "Fetch Routes failed: " + new String(error.networkResponse.data));
    }
    Toast.makeText(parent.activity, VolleyClient.ReadableMessageForThrowable(error), Toast.LENGTH_LONG).show();
  }
}
