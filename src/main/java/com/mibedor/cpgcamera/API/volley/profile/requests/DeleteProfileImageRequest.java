/*
 * Describes a DELETE of the user's profile logo at the secondary base URL, with the reply parsed
 * into SendProfileResponse. It sends no body and adds nothing beyond its constructor.
 */
package com.mibedor.cpgcamera.API.volley.profile.requests;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.GsonVolleyRequest;
import com.mibedor.cpgcamera.API.volley.profile.entities.SendProfileResponse;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

public class DeleteProfileImageRequest extends GsonVolleyRequest<SendProfileResponse> {
    private static final String path = "profile/logo/";

    public DeleteProfileImageRequest(Response.Listener<SendProfileResponse> listener, ErrorListener errorListener) {
        // Method code 3 is Volley's DELETE.
        super(3, CPGAPI.secondaryBaseUrl + path, SendProfileResponse.class, null, null, listener, errorListener);
    }
}
