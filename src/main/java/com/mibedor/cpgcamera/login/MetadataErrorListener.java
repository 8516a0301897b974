/*
 * Failure handler for the guest metadata load. It dismisses the progress dialog shown by
 * GuestLoadClickListener, logs the raw response body when there is one, and toasts a readable
 * message for the error.
 */
package com.mibedor.cpgcamera.login;

import android.util.Log;
import android.widget.Toast;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.VolleyClient;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class MetadataErrorListener implements ErrorListener {
    final GuestLoadClickListener owner;

    MetadataErrorListener(GuestLoadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CPGAPI.dismissProgressDialog();
        // Without a networkResponse, as on a connection failure, nothing is logged and only the
        // toast appears.
        if (error.networkResponse != null) {
            Log.d("CPG", "Load metadata failed: " + new String(error.networkResponse.data));
        }
        Toast.makeText(owner.activity, VolleyClient.ReadableMessageForThrowable(error), Toast.LENGTH_LONG).show();
    }
}
