/*
 * Builds a Volley POST that asks the server for the SSO login link of one identity provider,
 * sending a small JSON body and parsing the reply into SSOlinkResponse.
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

public class PostSSOLinkRequest extends GsonVolleyRequest<SSOlinkResponse> {

    static final String path = "/saml/identity-providers/%s/sso-login-link/";

    private Activity activity;


    public PostSSOLinkRequest(Activity activity, String identityProviderId,Response.Listener<SSOlinkResponse> listener, ErrorListener errorListener) {

        // The provider id fills the path, so id 42 gives SERVER_URL followed by
        // /saml/identity-providers/42/sso-login-link/.
        super(1, CPGAPI.SERVER_URL + String.format(path, identityProviderId),
                SSOlinkResponse.class, null, null, listener, errorListener);

        this.activity = activity;

    }

    @Override
    public byte[] getBody() {
        // Starts empty so that if building the JSON fails, the request goes out with no body;
        // otherwise the body is {"platform":"android"} in UTF-8.
        byte[] body = new byte[0];
        try {
            JSONObject json = new JSONObject();
            json.put("platform", "android");
            body = json.toString().getBytes(Charset.forName("UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }
}
