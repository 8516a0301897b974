package com.mibedor.cpgcamera.activities.pick_branch;

import unnamed.ErrorListener;
import unnamed.RequestError;

/**
 * Forwards to showError, so the progress dialog is hidden along with the message.
 */
class PinValidationErrorListener implements ErrorListener {
    final ActivityPickBranch activity;

    PinValidationErrorListener(ActivityPickBranch activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(RequestError error) {
        activity.showError(error);
    }
}
