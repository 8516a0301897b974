/*
 * Reports a failed role-screen request as a long toast, after closing the progress dialog held by
 * CPGAPI so it does not stay over the screen.
 */
package com.mibedor.cpgcamera.activities;

import android.widget.Toast;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.VolleyClient;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class PickRoleErrorListener implements ErrorListener {

  final ActivityPickRole activity;

  PickRoleErrorListener(ActivityPickRole activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    CPGAPI.dismissProgressDialog();
    Toast.makeText(activity, VolleyClient.ReadableMessageForThrowable(error), Toast.LENGTH_LONG).show();
  }
}
