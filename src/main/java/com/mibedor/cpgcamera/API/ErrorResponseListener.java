package com.mibedor.cpgcamera.API;

import android.app.Activity;

import unnamed.mf;
import unnamed.ml;

/**
 * Forwards every error response to CPGAPI.WebServices.processError together with the captured
 * activity.
 */
final class ErrorResponseListener implements mf
{
    final Activity activity;

    ErrorResponseListener(final Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final ml error)
    {
        CPGAPI.WebServices.processError(activity, error);
    }
}
