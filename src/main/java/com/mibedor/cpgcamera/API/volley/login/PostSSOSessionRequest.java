/*
 * Builds a Volley POST that sends a token as JSON to the SAML session endpoint and parses the
 * reply into SSOsessionResponse, whose session_key getSession returns.
 */
package com.mibedor.cpgcamera.API.volley.login;

import android.app.Activity;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.GsonVolleyRequest;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

public class PostSSOSessionRequest extends GsonVolleyRequest<SSOsessionResponse> {

    static final String path = "/saml/session/";

    private final Activity activity;
    private final String token;


    public PostSSOSessionRequest(Activity activity, String token, Response.Listener<SSOsessionResponse> listener, ErrorListener errorListener) {

        super(1, CPGAPI.SERVER_URL + path ,
                SSOsessionResponse.class, null, null, listener, errorListener);

        this.activity = activity;
        this.token = token;

    }

    @Override
    public byte[] getBody() {
        // Stays an empty array if building the JSON fails.
        byte[] body = new byte[0];
        try {
            JSONObject json = new JSONObject();
            // For token t1 the body is {"token":"t1"}; a null token makes JSONObject.put drop the
            // key, which gives {}.
            json.put("token", token);
            body = json.toString().getBytes(Charset.forName("UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Declares JSON to match what getBody produces.
     */
    @Override
    public String getBodyContentType() {
        return "application/json";
    }
}
