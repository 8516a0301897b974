/*
 * Builds and queues a GET for the routes under one routes manager in a chain feature, decoded into
 * List<AtlSalesRep>.
 */
package com.mibedor.cpgcamera.API.volley.ATL.requests;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.ATL.entities.AtlSalesRep;
import com.mibedor.cpgcamera.API.volley.GsonVolleyRequest;
import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.application.CpgApplication;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

public class AtlSalesRepRoutesListRequest extends GsonVolleyRequest<List<AtlSalesRep>> {
    private static final String PATH = "dta/ad_tracker_live/chains/%s/features/%s/routes_managers/%s/routes/";

    /**
     * The first parameter, salesRepId, fills the last placeholder, not the first: salesRepId 7,
     * chainId 3 and featureId 12 give ".../chains/3/features/12/routes_managers/7/routes/".
     */
    public AtlSalesRepRoutesListRequest(int salesRepId, int chainId, int featureId, Response.Listener<List<AtlSalesRep>> responseListener, ErrorListener errorListener) {
        // method 0 is GET
        super(0, CPGAPI.baseUrl + String.format(PATH, chainId, featureId, salesRepId), new TypeToken<List<AtlSalesRep>>() {}.getType(), null, null, responseListener, errorListener);
    }

    /**
     * Adds the request to the application's VolleyClient queue and returns it for the caller to
     * hold.
     */
    public AtlSalesRepRoutesListRequest execute() {
        VolleyClient.getInstance(CpgApplication.getInstance()).addToRequestQueue(this);
        return this;
    }
}
