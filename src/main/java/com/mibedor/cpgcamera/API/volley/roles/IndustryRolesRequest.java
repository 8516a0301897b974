/*
 * Builds a GET request to the get_industry_roles endpoint, whose reply is parsed into
 * RolesResponse and passed to the given listeners. Its parameters are read from
 * SessionManager.User once, in the constructor. execute hands the request to the VolleyClient
 * queue obtained from the activity.
 */
package com.mibedor.cpgcamera.API.volley.roles;

import android.app.Activity;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.GsonVolleyRequest;
import com.mibedor.cpgcamera.API.volley.RolesResponse;
import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.managers.SessionManager;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

public class IndustryRolesRequest extends GsonVolleyRequest<RolesResponse> {
    private static final String path = "get_industry_roles";
    private final Activity activity;
    private final Map<String, String> params;

    public IndustryRolesRequest(Activity activity, Response.Listener<RolesResponse> listener, ErrorListener errorListener, boolean onboxing) {
        // 0 is the GET method
        super(0, CPGAPI.BASE_URL + path, RolesResponse.class, null, null, listener, errorListener);
        this.activity = activity;

        // The double-brace initializer captures the session values when the request is
        // constructed, so later session changes do not reach it. A null WAREHOUSE_ID is sent as
        // "0".
        params = new HashMap<String, String>() {{
            put("user_email", SessionManager.User.EMAIL);
            put("warehouse", SessionManager.User.WAREHOUSE_ID != null ? SessionManager.User.WAREHOUSE_ID : "0");
            put("app_version", "7.0");
        }};
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Returns this, so a caller can construct, queue and keep the request in one expression.
     */
    public IndustryRolesRequest execute() {
        VolleyClient.getInstance(activity).addToRequestQueue(this);
        return this;
    }
}
