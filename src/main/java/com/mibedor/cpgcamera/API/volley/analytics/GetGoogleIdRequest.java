/*
 * Builds a Volley POST to the analytics endpoint with a form body that carries one URL-encoded
 * email, and queues itself on the shared VolleyClient queue when execute is called; the reply is
 * parsed into a GoogleIdResponse.
 */
package com.mibedor.cpgcamera.API.volley.analytics;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.GsonVolleyRequest;
import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.application.CpgApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

public class GetGoogleIdRequest extends GsonVolleyRequest<GoogleIdResponse> {

    private static final String PATH = "analytics";

    private static final String TAG = GetGoogleIdRequest.class.getName();
    private final String email;

    public GetGoogleIdRequest(String email, Response.Listener<GoogleIdResponse> listener, ErrorListener errorListener) {
        // Method 1 is Volley's POST constant.
        super(1, CPGAPI.BASE_URL + PATH,
                GoogleIdResponse.class, null, null, listener, errorListener);

        // The class-name tag lets the queue cancel these requests as a group.
        setTag(TAG);
        this.email = email;

    }

    public GetGoogleIdRequest execute() {
        VolleyClient.getInstance(CpgApplication.getInstance()).addToRequestQueue(this);
        return this;
    }

    @Override
    public byte[] getBody() {
        try {
            return String.format("email=%s", URLEncoder.encode(email, "UTF-8")).getBytes(Charset.forName("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

}
