/*
 * Volley error listener that hands every request failure, together with the activity it was built
 * with, to CPGAPI.WebServices.processError.
 */
package com.mibedor.cpgcamera.API;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ErrorResponseListener implements Response.ErrorListener
{
    final Activity activity;

    ErrorResponseListener(final Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error)
    {
        CPGAPI.WebServices.processError(activity, error);
    }
}
