/*
 * Records the tapped route's id and name as the adapter's selection and calls notifyDataSetChanged
 * so the list redraws to show it; each adapter item must be a RoutesResponse.Routes.
 */
package com.mibedor.cpgcamera.activities;

import android.view.View;
import android.widget.AdapterView;

import com.mibedor.cpgcamera.API.volley.RoutesResponse;

class RouteItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityPickRoute activity;

    RouteItemClickListener(ActivityPickRoute activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        RoutesResponse.Routes route = (RoutesResponse.Routes) activity.routeAdapter.getItem(position);

        activity.routeAdapter.selectedId = route.getId();
        activity.routeAdapter.selectedName = route.getName();

        activity.routeAdapter.notifyDataSetChanged();
    }

}
