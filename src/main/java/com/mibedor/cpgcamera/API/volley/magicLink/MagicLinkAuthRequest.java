/*
 * Sends a username and a magic-link key as a JSON POST to the auth magic-link endpoint, and hands
 * the parsed LoginAuthResponse to the caller's listener. Volley calls getBody and
 * getBodyContentType when it sends the request, so both fields must be set at construction.
 */
package com.mibedor.cpgcamera.API.volley.magicLink;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.GsonVolleyRequest;
import com.mibedor.cpgcamera.API.volley.LoginAuthResponse;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

public class MagicLinkAuthRequest extends GsonVolleyRequest<LoginAuthResponse> {

    private final String userName;
    private final String key;

    public MagicLinkAuthRequest(String userName, String key, Response.Listener<LoginAuthResponse> responseListener, ErrorListener errorListener) {
        // Method code 1 is Volley's POST.
        super(1, CPGAPI.baseUrl + "/auth/magic-link", LoginAuthResponse.class, null, null, responseListener, errorListener);
        this.userName = userName;
        this.key = key;
    }

    @Override
    public byte[] getBody() {
        byte[] body = new byte[0];

        try {
            JSONObject dataRequest = new JSONObject();

            dataRequest.put("username", this.userName);
            dataRequest.put("key", this.key);
            // The JSON text is encoded as UTF-8; if building the JSON throws, the empty array set
            // above is sent instead.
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
