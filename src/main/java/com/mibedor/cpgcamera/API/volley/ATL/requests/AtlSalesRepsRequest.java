/*
 * Builds and queues a GET for a list of AtlSalesRep records under one chain feature, where the
 * caller-supplied segment chooses the final path element.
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

public class AtlSalesRepsRequest extends GsonVolleyRequest<List<AtlSalesRep>> {
    /**
     * The segment is inserted as is, after the ids: chainId 3, featureBrandId 5 and segment "s"
     * give "dta/ad_tracker_live/chains/3/features/5/s/"; a segment containing "/" adds more path
     * levels.
     */
    private static final String PATH = "dta/ad_tracker_live/chains/%s/features/%s/%s/";

    public AtlSalesRepsRequest(String segment, int chainId, int featureBrandId, Response.Listener<List<AtlSalesRep>> responseListener, ErrorListener errorListener) {
        // method 0 is GET
        super(0, CPGAPI.baseUrl + String.format(PATH, chainId, featureBrandId, segment), new TypeToken<List<AtlSalesRep>>() {}.getType(), null, null, responseListener, errorListener);
    }

    /**
     * Adds the request to the application's VolleyClient queue and returns it.
     */
    public AtlSalesRepsRequest execute() {
        VolleyClient.getInstance(CpgApplication.getInstance()).addToRequestQueue(this);
        return this;
    }
}
