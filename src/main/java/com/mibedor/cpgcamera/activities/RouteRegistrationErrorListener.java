package com.mibedor.cpgcamera.activities;

import android.widget.Toast;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.VolleyClient;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * Closes the progress dialog and shows a failed registration request as a long toast on the route
 * screen. The flow stops here, with the route already saved.
 */
class RouteRegistrationErrorListener implements ErrorListener {
    final RouteContinueClickListener routeClickListener;

    RouteRegistrationErrorListener(RouteContinueClickListener routeClickListener) {
        this.routeClickListener = routeClickListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CPGAPI.dismissProgressDialog();
        Toast.makeText(routeClickListener.activity,
                VolleyClient.ReadableMessageForThrowable(error),
                Toast.LENGTH_LONG).show();
    }
}
