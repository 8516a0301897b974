package com.mibedor.cpgcamera.activities.pick_branch;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * Forwards to showError, so the progress dialog is hidden along with the message.
 */
class PinValidationErrorListener implements ErrorListener {
    final ActivityPickBranch activity;

    PinValidationErrorListener(ActivityPickBranch activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showError(error);
    }
}
