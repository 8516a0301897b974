/*
 * Asks the server to generate a magic link for a username by POSTing a single-field JSON body to
 * the generate endpoint. The response is read as a plain Object, since callers only act on success
 * or failure.
 */
package com.mibedor.cpgcamera.API.volley.magicLink;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.GsonVolleyRequest;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

class MagicLinkRequest extends GsonVolleyRequest<Object> {

    private final String userName;

    MagicLinkRequest(String userName, Response.Listener<Object> responseListener, ErrorListener errorListener) {
        super(1, CPGAPI.baseUrl + "/auth/magic-link/generate", Object.class, null, null, responseListener, errorListener);
        this.userName = userName;
    }

    @Override
    public byte[] getBody() {
        byte[] body = new byte[0];

        try {
            JSONObject dataRequest = new JSONObject();

            dataRequest.put("username", this.userName);
            // A JSONException leaves the body as the empty array, so the request still goes out,
            // without a username.
            body = dataRequest.toString().getBytes(Charset.forName("UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + getParamsEncoding();
    }
}
