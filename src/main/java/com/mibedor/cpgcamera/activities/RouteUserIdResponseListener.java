/*
 * Once the user id lookup succeeds, starts loading metadata for the route screen; the response
 * content is not read, and UserIdErrorListener dismisses the dialog and toasts failures.
 */
package com.mibedor.cpgcamera.activities;

import com.mibedor.cpgcamera.API.volley.GetUserIDResponse;

import unnamed.ActivityLauncher;
import com.android.volley.Response;

class RouteUserIdResponseListener implements Response.Listener {
    final RouteContinueClickListener clickListener;

    RouteUserIdResponseListener(RouteContinueClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(Object response) {
        handleUserIdResponse((GetUserIDResponse) response);
    }

    public void handleUserIdResponse(GetUserIDResponse response) {
        ActivityLauncher.loadMetadata(clickListener.activity, -1, false,
                new UserIdErrorListener(this));
    }
}
