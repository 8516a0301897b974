/*
 * Sends a GET (Volley method 0) to the "routes" endpoint with only the app version as a parameter.
 * A reply counts as a success only when it is non-null and carries an errors array that is present
 * and empty. On success with no routes, metadata loading starts through ActivityLauncher with -1.
 * Otherwise the routes go into User, the session is saved and the app navigates to screen 49.
 */
package com.mibedor.cpgcamera.API.volley;

import android.app.Activity;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.ScreenNavigator;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.User;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityLauncher;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public class RoutesRequest extends GsonVolleyRequest<RoutesResponse> {

    static final String path = "routes";

    private Map<String, String> params;
    private Activity activity;

    public RoutesRequest(final Activity context, final ErrorListener errorListener) {
        super(0, CPGAPI.baseUrl + RoutesRequest.path, RoutesResponse.class, null,
                null, new Response.Listener<RoutesResponse>() {
            @Override
            public void onResponse(RoutesResponse response) {
                // A reply whose errors field is missing, or that lists any error, takes the
                // failure branch just like a null reply and reports the same "Response is null"
                // cause.
                if (response != null && response.errors != null && response.errors.length == 0) {

                    // Both a null and an empty routes array skip route selection.
                    if (response.routes == null || response.routes.length <= 0) {
                        ActivityLauncher.loadMetadata(context, -1, false, errorListener);
                    } else {
                        User.ROUTES = response.routes;
                        SessionManager.saveSession(context);
                        ScreenNavigator.navigateToScreen(context, 49);
                    }
                } else if (errorListener != null) {
                    errorListener.onErrorResponse(new VolleyError("Failed to get Routes", new NullPointerException("Response is null")));
                }
            }
        }, errorListener);

        // Kept so execute can look up the VolleyClient for this activity.
        this.activity = context;
        this.params = new HashMap<String, String>() {
            {
                put("app_version", "7.0");
            }
        };
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    public RoutesRequest execute() {
        VolleyClient.getInstance(activity).addToRequestQueue(this);
        return this;
    }
}
