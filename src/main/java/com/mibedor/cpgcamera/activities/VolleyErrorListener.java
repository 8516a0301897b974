package com.mibedor.cpgcamera.activities;

import android.widget.Toast;

import com.mibedor.cpgcamera.API.volley.VolleyClient;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * Shows a request error as a long toast, using the activity held by RouteClickListener2.
 */
class VolleyErrorListener implements ErrorListener {

    final RouteClickListener2 activity;

    VolleyErrorListener(RouteClickListener2 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity.activity, VolleyClient.ReadableMessageForThrowable(error), Toast.LENGTH_LONG).show();
    }

}
