/*
 * Builds the validate_domain call: the request targets CPGAPI.BASE_URL plus "validate_domain", is
 * parsed into ValidateDomainResponse, and supplies the user's email and a fixed app version
 * through getParams.
 */
package com.mibedor.cpgcamera.API.volley;

import android.content.Context;

import com.mibedor.cpgcamera.API.CPGAPI;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

public class ValidateDomainRequest extends GsonVolleyRequest<ValidateDomainResponse> {
    final static String path = "validate_domain";
    private Map<String, String> params;

    public ValidateDomainRequest(Context context, final String email, Response.Listener<ValidateDomainResponse> listener, ErrorListener errorListener) {
        // Method 0 is Volley's GET constant, and the URL is the base URL with the path appended.
        super(0, CPGAPI.BASE_URL + path, ValidateDomainResponse.class, null, null, listener, errorListener);
        // Double-brace initialization makes an anonymous HashMap subclass that captures email;
        // "app_version" is always sent as "7.0".
        params = new HashMap<String, String>() {{
            put("email", email);
            put("app_version", "7.0");
        }};

    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

}
