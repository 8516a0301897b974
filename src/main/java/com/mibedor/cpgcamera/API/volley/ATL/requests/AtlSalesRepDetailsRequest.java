/*
 * Builds and queues a GET for the locations of one route within a chain feature, decoded into
 * List<AtlLocation>. The three ids fill PATH in the order chain, feature, route; unlike the chain
 * and feature list requests, no time zone is sent.
 */
package com.mibedor.cpgcamera.API.volley.ATL.requests;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.ATL.entities.AtlLocation;
import com.mibedor.cpgcamera.API.volley.GsonVolleyRequest;
import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.application.CpgApplication;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

public class AtlSalesRepDetailsRequest extends GsonVolleyRequest<List<AtlLocation>> {
    /**
     * Example: chainId 3, featureId 12 and routeId 40 give
     * "dta/ad_tracker_live/chains/3/features/12/routes/40/locations/".
     */
    private static final String PATH = "dta/ad_tracker_live/chains/%s/features/%s/routes/%s/locations/";

    public AtlSalesRepDetailsRequest(int chainId, int featureId, int routeId, Response.Listener<List<AtlLocation>> responseListener, ErrorListener errorListener) {
        // method 0 is GET
        super(0, CPGAPI.baseUrl + String.format(PATH, chainId, featureId, routeId), new TypeToken<List<AtlLocation>>() {}.getType(), null, null, responseListener, errorListener);
    }

    /**
     * Adds the request to the application's VolleyClient queue and returns it; results arrive
     * through the listeners given to the constructor.
     */
    public AtlSalesRepDetailsRequest execute() {
        VolleyClient.getInstance(CpgApplication.getInstance()).addToRequestQueue(this);
        return this;
    }
}
