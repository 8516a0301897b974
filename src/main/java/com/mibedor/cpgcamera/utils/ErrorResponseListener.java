package com.mibedor.cpgcamera.utils;

import unnamed.ErrorListener;
import unnamed.RequestError;

/**
 * Error side of the same download request that BitmapResponseListener handles.
 */
class ErrorResponseListener implements ErrorListener
{
    final LogoDownloadRunnable request;

    ErrorResponseListener (LogoDownloadRunnable request)
    {
        this.request = request;
    }

    @Override
    public void onErrorResponse(RequestError error)
    {
    }
}
