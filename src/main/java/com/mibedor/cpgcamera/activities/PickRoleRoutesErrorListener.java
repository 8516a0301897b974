/*
 * Reports a failed routes fetch on the role screen. It logs the raw response body when a server
 * answered and then shows a long toast. The progress dialog is not touched.
 */
package com.mibedor.cpgcamera.activities;

import android.util.Log;
import android.widget.Toast;

import com.mibedor.cpgcamera.API.volley.VolleyClient;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class PickRoleRoutesErrorListener implements ErrorListener {

  final ActivityPickRole activity;

  PickRoleRoutesErrorListener(ActivityPickRole activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {

    if(error.networkResponse != null) {
      Log.d("CPG", "Fetch Routes failed: " + new String(error.networkResponse.data));
    }
    Toast.makeText(activity, VolleyClient.ReadableMessageForThrowable(error), Toast.LENGTH_LONG).show();
  }
}
