/*
 * Builds and queues a GET for the feature list of one chain, which GsonVolleyRequest decodes into
 * List<ChainFeatures> using the TypeToken's generic type. The URL is CPGAPI.baseUrl plus PATH,
 * filled with the chain id, the brand type and the device's default time zone ID.
 */
package com.mibedor.cpgcamera.API.volley.ATL.requests;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.ATL.entities.ChainFeatures;
import com.mibedor.cpgcamera.API.volley.GsonVolleyRequest;
import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.application.CpgApplication;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.TimeZone;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

public class AtlAdFeaturesRequest extends GsonVolleyRequest<List<ChainFeatures>> {
    /**
     * Example: chainId 4, brandType "b" and a device zone of America/Chicago give
     * "dta/ad_tracker_live/chains/4/features/?brand_type=b&timezone=America/Chicago".
     */
    private static final String PATH = "dta/ad_tracker_live/chains/%s/features/?brand_type=%s&timezone=%s";

    public AtlAdFeaturesRequest(int chainId, String brandType, Response.Listener<List<ChainFeatures>> responseListener, ErrorListener errorListener) {
        // method 0 is GET
        super(0, CPGAPI.baseUrl + String.format(PATH, chainId, brandType, TimeZone.getDefault().getID()), new TypeToken<List<ChainFeatures>>() {}.getType(), null, null, responseListener, errorListener);
    }

    /**
     * Adds the request to the VolleyClient queue obtained from the application instance and
     * returns it; results then arrive through the listeners passed in.
     */
    public AtlAdFeaturesRequest execute() {
        VolleyClient.getInstance(CpgApplication.getInstance()).addToRequestQueue(this);
        return this;
    }
}
