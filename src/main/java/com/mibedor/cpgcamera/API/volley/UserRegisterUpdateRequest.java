/*
 * Sends a PUT (Volley method 2) to the same "register" path. Its JSON body carries the role,
 * warehouse and route ids read from the static User fields when getBody runs, and the reply is
 * parsed as RegistrationErrors.
 */
package com.mibedor.cpgcamera.API.volley;

import android.content.Context;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager.User;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

public class UserRegisterUpdateRequest extends GsonVolleyRequest<UserRegistrationResponse.RegistrationErrors> {

    static final String path = "register";

    String password1, password2;

    public UserRegisterUpdateRequest(Context context,
                                     Response.Listener<UserRegistrationResponse.RegistrationErrors> listener, ErrorListener errorListener) {
        super(2, CPGAPI.baseUrl + path, UserRegistrationResponse.RegistrationErrors.class,
                null, null, listener, errorListener);

    }

    /**
     * Builds the body on each call from the current User values. A JSONException yields an empty
     * body, and a null value drops its key under org.json rules.
     */
    @Override
    public byte[] getBody() {
        byte[] result = new byte[0];
        try {
            JSONObject json = new JSONObject();
            json.put("assigned_app_user_role", User.ROLE_ID);
            json.put("warehouse", User.WAREHOUSE_ID);
            json.put("route", User.ROUTE_ID);
            json.put("app_version", "7.0");
            result = json.toString().getBytes(Charset.forName("UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }
}
