/*
 * Makes the tapped route the adapter's selection by id and name, then redraws the list so the
 * green dot moves to that row.
 */
package com.mibedor.cpgcamera.activities;

import android.view.View;

import com.mibedor.cpgcamera.API.volley.RoutesResponse;

class RouteClickListener implements View.OnClickListener {
    final RouteAdapter adapter;
    final RoutesResponse.Routes route;

    RouteClickListener(RouteAdapter adapter, RoutesResponse.Routes route) {
        this.adapter = adapter;
        this.route = route;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedId = route.getId();
        adapter.selectedName = route.getName();
        adapter.notifyDataSetChanged();
    }
}
