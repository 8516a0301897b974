/*
 * Builds the get_warehouses call: the request targets CPGAPI.BASE_URL plus "get_warehouses", and
 * its result is parsed into WarehousesResponse. It sends the same email and app_version pair as
 * ValidateDomainRequest.
 */
package com.mibedor.cpgcamera.API.volley;

import android.content.Context;

import com.mibedor.cpgcamera.API.CPGAPI;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

public class WarehousesRequest extends GsonVolleyRequest<WarehousesResponse> {

    final static String path = "get_warehouses";
    private Map<String, String> params;

    public WarehousesRequest(Context context, final String email, Response.Listener<WarehousesResponse> listener, ErrorListener errorListener) {
        // Method 0 is Volley's GET constant; the two null arguments go to the parent constructor
        // unchanged.
        super(0, CPGAPI.BASE_URL + path, WarehousesResponse.class, null, null, listener, errorListener);
        // An anonymous HashMap subclass filled at construction; getParams returns this same map
        // each time it is called.
        params = new HashMap<String, String>() {{
            put("email", email);
            put("app_version", "7.0");
        }};
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
