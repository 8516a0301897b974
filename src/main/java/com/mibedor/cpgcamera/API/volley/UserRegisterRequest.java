/*
 * Sends a POST (Volley method 1) to the "register" endpoint with a JSON body and parses the reply
 * as RegistrationErrors. The two passwords and the warehouse id are captured at construction.
 * Email and names are read from the static User fields only when getBody runs, so they must be set
 * before the request is sent.
 */
package com.mibedor.cpgcamera.API.volley;

import android.content.Context;
import android.text.TextUtils;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager.User;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

public class UserRegisterRequest extends GsonVolleyRequest<UserRegistrationResponse.RegistrationErrors> {

    private final static String path = "register";

    private final String password1;
    private final String password2;
    private final String warehouseId;

    public UserRegisterRequest(Context context, String password1, String password2, String warehouseId,
                               Response.Listener<UserRegistrationResponse.RegistrationErrors> listener, ErrorListener errorListener) {
        super(1, CPGAPI.baseUrl + path, UserRegistrationResponse.RegistrationErrors.class,
                null, null, listener, errorListener);

        this.password1 = password1;
        this.password2 = password2;
        this.warehouseId = warehouseId;
    }

    /**
     * On a JSONException the error is printed and an empty body is sent. With org.json, putting a
     * null value removes the key, so a null User field is simply left out of the JSON.
     */
    @Override
    public byte[] getBody() {
        byte[] result = new byte[0];
        try {
            JSONObject json = new JSONObject();
            json.put("password1", password1);
            json.put("password2", password2);
            json.put("email", User.EMAIL);
            json.put("first_name", User.FIRST_NAME);
            json.put("last_name", User.LAST_NAME);
            json.put("app_version", "7.0");
            // TextUtils.isEmpty covers both null and "", so the "warehouse" key appears only when
            // an id was given.
            if (!TextUtils.isEmpty(warehouseId))
                json.put("warehouse", warehouseId);
            result = json.toString().getBytes(Charset.forName("UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Declares JSON to match the body that getBody builds.
     */
    @Override
    public String getBodyContentType() {
        return "application/json";
    }
}
