/*
 * Dialog button handler that calls ActivityUtils.openAppSettings with the held ActivityPickRoute,
 * whatever button index arrives.
 */
package com.mibedor.cpgcamera.activities;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.utils.ActivityUtils;

class RouteSettingsListener implements DialogInterface.OnClickListener {

    final ActivityPickRoute route;

    RouteSettingsListener(ActivityPickRoute route) {
        this.route = route;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityUtils.openAppSettings(route);
    }

}
