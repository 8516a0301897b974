/*
 * Queues a Volley ImageRequest for url on the app's VolleyClient queue when downloadImage's thread
 * runs it. Both listeners receive this runnable, which gives them the activity and fileName.
 */
package com.mibedor.cpgcamera.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mibedor.cpgcamera.API.volley.VolleyClient;

import com.android.volley.toolbox.ImageRequest;

final class LogoDownloadRunnable implements Runnable {
    final Activity activity;
    final String fileName;
    final String url;

    LogoDownloadRunnable(Activity activity, String url, String fileName) {
        this.activity = activity;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // A maximum width and height of 0 tell Volley not to scale the image down, and ARGB_8888
        // decodes it at full colour depth.
        VolleyClient.getInstance(this.activity).addToRequestQueue(
                new ImageRequest(
                        this.url,
                        new BitmapResponseListener(this),
                        0,
                        0,
                        ImageView.ScaleType.CENTER,
                        Bitmap.Config.ARGB_8888,
                        new ErrorResponseListener(this)));
    }
}
