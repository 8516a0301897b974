/*
 * Volley success listener for one logo download. Each bitmap response is routed through
 * deliverBitmap, which hands it to ImageStorageUtils.saveBitmap with the request's activity and
 * fileName.
 */
package com.mibedor.cpgcamera.utils;

import android.graphics.Bitmap;

import com.android.volley.Response;

class BitmapResponseListener implements Response.Listener<Bitmap>
{
    final LogoDownloadRunnable request;

    BitmapResponseListener (LogoDownloadRunnable request)
    {
        this.request = request;
    }

    @Override
    public void onResponse (Bitmap response)
    {
        deliverBitmap(response);
    }

    public void deliverBitmap (Bitmap bitmap)
    {
        // A null bitmap is dropped and saveBitmap is not called.
        if (bitmap != null)
            ImageStorageUtils.saveBitmap(request.activity, bitmap, request.fileName);
    }
}
