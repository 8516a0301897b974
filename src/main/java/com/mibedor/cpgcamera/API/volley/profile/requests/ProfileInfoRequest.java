/*
 * Describes a GET of the profile info at the secondary base URL, with the reply parsed into
 * GetProfileInfoResponse, and can queue itself through execute().
 */
package com.mibedor.cpgcamera.API.volley.profile.requests;

import android.content.Context;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.GsonVolleyRequest;
import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.API.volley.profile.entities.GetProfileInfoResponse;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

public class ProfileInfoRequest extends GsonVolleyRequest<GetProfileInfoResponse> {
    private static final String PATH = "profile/info/";
    /**
     * Kept only so execute() can look up the shared VolleyClient.
     */
    private Context context;

    public ProfileInfoRequest(Context context, Response.Listener<GetProfileInfoResponse> listener, ErrorListener errorListener) {
        super(0, CPGAPI.secondaryBaseUrl + PATH, GetProfileInfoResponse.class, null, null, listener, errorListener);
        this.context = context;
    }

    @SuppressWarnings("UnusedReturnValue")
    public ProfileInfoRequest execute() {
        VolleyClient.getInstance(this.context).addToRequestQueue(this);

        return this;
    }
}
