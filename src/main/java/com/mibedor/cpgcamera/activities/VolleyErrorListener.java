package com.mibedor.cpgcamera.activities;

import android.widget.Toast;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.VolleyClient;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * Closes the progress dialog and shows a request error as a long toast, using the activity held
 * by RouteContinueClickListener.
 */
class VolleyErrorListener implements ErrorListener {

    final RouteContinueClickListener activity;

    VolleyErrorListener(RouteContinueClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CPGAPI.dismissProgressDialog();
        Toast.makeText(activity.activity, VolleyClient.ReadableMessageForThrowable(error), Toast.LENGTH_LONG).show();
    }

}
