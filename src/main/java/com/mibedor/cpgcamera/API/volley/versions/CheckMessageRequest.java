/*
 * Builds the GET request to the messages endpoint that VersionLogoutManager sends to learn whether
 * an update or a forced logout is pending. The reply is parsed into CheckMessageResponse.
 */
package com.mibedor.cpgcamera.API.volley.versions;

import android.app.Activity;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.GsonVolleyRequest;
import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.managers.SessionManager;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

public class CheckMessageRequest extends GsonVolleyRequest<CheckMessageResponse> {
    private static final String path = "messages";
    private final Activity activity;
    private final Map<String, String> params;


    public CheckMessageRequest(Activity activity, Response.Listener<CheckMessageResponse> listener, ErrorListener errorListener) {
        // 0 is the GET method
        super(0, CPGAPI.BASE_URL + path, CheckMessageResponse.class, null, null, listener, errorListener);
        this.activity = activity;

        // The warehouse key is left out entirely when no warehouse id is set, while email, app
        // version and os are always included. Every value is read once, when the request is
        // constructed.
        params = new HashMap<String, String>() {{
            if (SessionManager.User.WAREHOUSE_ID != null) {
                put("warehouse", SessionManager.User.WAREHOUSE_ID);
            }

            put("email", SessionManager.User.EMAIL);
            put("app_version", "6.0.2");
            put("os", "android");
        }};
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    public CheckMessageRequest execute() {
        VolleyClient.getInstance(activity).addToRequestQueue(this);
        return this;
    }

}
