/*
 * Carries what one logo load needs: the context, the brand id used as key, the supported types
 * value that picks a stock icon, and the row holder whose view receives the image.
 */
package com.mibedor.cpgcamera.activities;

import android.content.Context;

class ImageRequest {
    final BrandCursorAdapter adapter;
    Context context;
    String key;
    int supportedTypes;
    BrandViewHolder holder;

    ImageRequest(BrandCursorAdapter adapter, Context context, String key, Integer supportedTypes, BrandViewHolder holder) {
        this.adapter = adapter;
        this.context = context;
        this.key = key;
        this.supportedTypes = supportedTypes;
        this.holder = holder;
    }
}
