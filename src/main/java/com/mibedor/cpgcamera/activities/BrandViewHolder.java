/*
 * Caches one brand row's views together with the image key and load task that ImageLoadTask uses
 * to ignore results meant for a recycled row.
 */
package com.mibedor.cpgcamera.activities;

import android.widget.ImageView;
import android.widget.TextView;

class BrandViewHolder {
    final BrandCursorAdapter adapter;
    String imageKey;
    ImageLoadTask loadTask;
    TextView nameView;
    ImageView logoView;

    BrandViewHolder(BrandCursorAdapter adapter) {
        this.adapter = adapter;
    }
}
