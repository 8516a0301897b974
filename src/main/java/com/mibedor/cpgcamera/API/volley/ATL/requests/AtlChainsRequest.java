/*
 * Builds and queues a GET for the chain list filtered by brand type, with the device's default
 * time zone ID in the query, decoded into List<Chain>. Each instance carries the class-name TAG,
 * so cancelRequests can drop all such requests at once.
 */
package com.mibedor.cpgcamera.API.volley.ATL.requests;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.ATL.entities.Chain;
import com.mibedor.cpgcamera.API.volley.GsonVolleyRequest;
import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.application.CpgApplication;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.TimeZone;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

public class AtlChainsRequest extends GsonVolleyRequest<List<Chain>> {
    private static final String PATH = "dta/ad_tracker_live/chains/?brand_type=%s&timezone=%s";
    /**
     * Shared tag set on each instance in the constructor; RequestQueue.cancelAll matches requests
     * against it.
     */
    private static final String TAG = AtlChainsRequest.class.getName();

    public AtlChainsRequest(String brandType, Response.Listener<List<Chain>> responseListener, ErrorListener errorListener) {
        // method 0 is GET
        super(0, CPGAPI.baseUrl + String.format(PATH, brandType, TimeZone.getDefault().getID()), new TypeToken<List<Chain>>() {}.getType(), null, null, responseListener, errorListener);
        // The tag is set here, before execute queues the request, so cancelRequests can reach it.
        this.setTag(TAG);
    }

    public AtlChainsRequest execute() {
        VolleyClient.getInstance(CpgApplication.getInstance()).addToRequestQueue(this);
        return this;
    }

    /**
     * Cancels every request in the queue tagged with TAG, whether pending or in flight; the other
     * request classes here do not set this tag, so their requests are left alone.
     */
    public static void cancelRequests() {
        VolleyClient.getInstance(CpgApplication.getInstance()).getRequestQueue().cancelAll(TAG);
    }
}
