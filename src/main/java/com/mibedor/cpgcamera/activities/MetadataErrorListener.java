/*
 * Handles a failed metadata load by closing the progress dialog held by CPGAPI, logging the server
 * body if there is one, and showing a long toast.
 */
package com.mibedor.cpgcamera.activities;

import android.util.Log;
import android.widget.Toast;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.VolleyClient;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class MetadataErrorListener implements ErrorListener {

  final UserIdResponseListener parent;

  MetadataErrorListener(UserIdResponseListener parent) {
    this.parent = parent;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    CPGAPI.dismissProgressDialog();

    // Volley leaves networkResponse null when no HTTP reply arrived, so the body is logged only
    // when a server answered.
    if(error.networkResponse != null) {
      Log.d("CPG", "Load metadata failed: " + new String(error.networkResponse.data));
    }
    Toast.makeText(parent.activity, VolleyClient.ReadableMessageForThrowable(error), Toast.LENGTH_LONG).show();
  }
}
