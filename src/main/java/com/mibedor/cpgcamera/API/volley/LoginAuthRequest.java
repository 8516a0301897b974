/*
 * Logs a user in by POSTing a JSON body to the auth/login endpoint and decoding the reply into
 * LoginAuthResponse through the parent's Gson handling. No headers or parameters are passed, so
 * only the parent's default headers are sent.
 */
package com.mibedor.cpgcamera.API.volley;

import android.text.TextUtils;

import com.mibedor.cpgcamera.API.CPGAPI;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

public class LoginAuthRequest extends GsonVolleyRequest<LoginAuthResponse> {
    static final String path = "auth/login";
    final String username;
    final String warehouseId;
    final String userPass;

    public LoginAuthRequest(String username,
                            String userPass,
                            String warehouseId,
                            Response.Listener<LoginAuthResponse> listener,
                            ErrorListener errorListener) {
        // Volley's POST method code is 1. With null params, the parent's getUrl leaves the URL
        // unchanged.
        super(1, CPGAPI.API_BASE_URL + path, LoginAuthResponse.class, null, null, listener, errorListener); // POST
        this.username = username;
        this.userPass = userPass;
        this.warehouseId = warehouseId;
    }

    /**
     * Produces JSON such as {"username":"u","password":"p","app_version":"7.0"}. The warehouse key
     * is added only when warehouseId is non-empty. If building the JSON fails, an empty body is
     * sent.
     */
    @Override
    public byte[] getBody() {
        JSONObject body = new JSONObject();
        byte[] result = new byte[0];
        try {
            body.put("username", username);
            body.put("password", userPass);
            body.put("app_version", "7.0");
            if (!TextUtils.isEmpty(warehouseId)) body.put("warehouse", warehouseId);
            result = body.toString().getBytes(Charset.forName("UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
