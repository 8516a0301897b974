package com.mibedor.cpgcamera.activities;

import android.widget.Toast;

import com.mibedor.cpgcamera.API.volley.VolleyClient;

import unnamed.ErrorListener;
import unnamed.RequestError;

/**
 * Shows a request error as a long toast, using the activity held by RouteClickListener2.
 */
class VolleyErrorListener implements ErrorListener {

    final RouteClickListener2 activity;

    VolleyErrorListener(RouteClickListener2 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(RequestError error) {
        Toast.makeText(activity.activity, VolleyClient.ReadableMessageForThrowable(error), Toast.LENGTH_LONG).show();
    }

}
