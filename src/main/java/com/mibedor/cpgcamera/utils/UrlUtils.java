package com.mibedor.cpgcamera.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opening web addresses outside the app.
 */
public class UrlUtils {

    /**
     * Opens url in the browser (or the app that handles it).
     */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
