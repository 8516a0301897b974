/*
 * Shows a failure reported to the listener that the continue button passes to
 * PinDialogFragment.open as a long toast on the branch screen, using the readable message for the
 * error.
 */
package com.mibedor.cpgcamera.activities.pick_branch;

import android.widget.Toast;

import com.mibedor.cpgcamera.API.volley.VolleyClient;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class BranchAuthErrorListener implements ErrorListener {
    final BranchClickListener clickListener;

    BranchAuthErrorListener(BranchClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(clickListener.activity,
                VolleyClient.ReadableMessageForThrowable(error),
                Toast.LENGTH_LONG).show();
    }
}
