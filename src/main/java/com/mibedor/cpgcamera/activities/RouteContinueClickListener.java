/*
 * Handles the continue button on the route screen: it saves the chosen route to the session, shows
 * a progress dialog, then either sends a registration update or looks up the user id; the matching
 * listeners carry the flow on to loading metadata and dismiss the dialog on failure.
 */
package com.mibedor.cpgcamera.activities;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.GetUserIDRequest;
import com.mibedor.cpgcamera.API.volley.UserRegisterUpdateRequest;
import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.managers.SessionManager;

class RouteContinueClickListener implements View.OnClickListener {
    final ActivityPickRoute activity;

    RouteContinueClickListener(ActivityPickRoute activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // -1 means no route is picked; the route is stored in the session before any request, so
        // it stays saved even when a later step fails.
        if (activity.routeAdapter.selectedId != -1) {
            SessionManager.User.ROUTE_ID = String.valueOf(activity.routeAdapter.selectedId);
            SessionManager.User.ROUTE = activity.routeAdapter.selectedName;
            Log.d("Selected route", SessionManager.User.ROUTE_ID);
            CPGAPI.showProgressDialog(activity, "Loading, please wait...", false, null);

            // Users that are not verified or not fully configured register first
            if (SessionManager.User.CONFIG.isDomainAllowsRegistration() ||
                    SessionManager.User.WAREHOUSE_IS_AUTH_NEEDED) {
                // Registration runs only when both checks hold, e.g. registration allowed but the
                // user unverified; a verified, configured user falls through to the id lookup.
                if (!SessionManager.User.CONFIG.isUserVerified() ||
                        !SessionManager.User.CONFIG.isUserConfigCompleted()) {
                    VolleyClient.getInstance(activity)
                            .addToRequestQueue(new UserRegisterUpdateRequest(activity,
                                    new RouteRegistrationResponseListener(this),
                                    new RouteRegistrationErrorListener(this)));
                    return;
                }
            }

            new GetUserIDRequest(activity, "",
                    new RouteUserIdResponseListener(this),
                    new VolleyErrorListener(this)).execute();

        } else {
            Toast.makeText(activity, "Please select a route",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
