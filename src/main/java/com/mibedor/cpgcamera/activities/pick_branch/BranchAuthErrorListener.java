package com.mibedor.cpgcamera.activities.pick_branch;

import android.widget.Toast;

import com.mibedor.cpgcamera.API.volley.VolleyClient;

import unnamed.ErrorListener;
import unnamed.RequestError;

/**
 * Shows failures reported by the PIN dialog as a long toast on the branch screen.
 */
class BranchAuthErrorListener implements ErrorListener {
    final BranchClickListener clickListener;

    BranchAuthErrorListener(BranchClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onErrorResponse(RequestError error) {
        Toast.makeText(clickListener.activity,
                VolleyClient.ReadableMessageForThrowable(error),
                Toast.LENGTH_LONG).show();
    }
}
