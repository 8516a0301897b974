/*
 * Volley error listener bound to one LogoDownloadRunnable. Its callback takes no action, so a
 * failed request never reaches ImageStorageUtils.saveBitmap.
 */
package com.mibedor.cpgcamera.utils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ErrorResponseListener implements ErrorListener
{
    final LogoDownloadRunnable request;

    ErrorResponseListener (LogoDownloadRunnable request)
    {
        this.request = request;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
    }
}
