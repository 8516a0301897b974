/*
 * Holds one route row's name text and selection dot, so getView can rebind a recycled row without
 * looking them up again.
 */
package com.mibedor.cpgcamera.activities;

import android.widget.ImageView;
import android.widget.TextView;

class RouteViewHolder {
    final RouteAdapter adapter;
    TextView nameView;
    ImageView checkView;

    RouteViewHolder(RouteAdapter adapter) {
        this.adapter = adapter;
    }
}
