/*
 * Posts a lost-password request to auth/lost_pass, sending its body as a UTF-8 JSON object built
 * in getBody rather than as form parameters.
 */
package com.mibedor.cpgcamera.API.volley;

import com.mibedor.cpgcamera.API.CPGAPI;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

    public class ForgotPasswordRequest extends GsonVolleyRequest<ForgotPasswordResponse> {

        static final String path = "auth/lost_pass";

        String email;

        public ForgotPasswordRequest(String email, Response.Listener<ForgotPasswordResponse> onResponseListener, ErrorListener onErrorListener) {
            super(1 /* POST */, CPGAPI.baseUrl + path, ForgotPasswordResponse.class, null, null, onResponseListener, onErrorListener);
            this.email = email;
        }

        @Override
        public byte[] getBody() {
            // If building the JSON fails, this empty array is returned and the request goes out
            // with no body; otherwise the body is {"email": email, "app_version": "7.0"}.
            byte[] jsonRequestBody = new byte[0];

            try {
                JSONObject json = new JSONObject();
                json.put("email", email);
                json.put("app_version", "7.0");
                jsonRequestBody = json.toString().getBytes(Charset.forName("UTF-8"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonRequestBody;
        }

    }
