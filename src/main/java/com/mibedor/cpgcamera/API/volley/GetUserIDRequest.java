/*
 * Asks the server for a user id from the session's profile fields and a role PIN, and records that
 * id before passing the reply on. The constructor copies User fields into the query map, execute
 * queues it on the shared VolleyClient, and the wrapping listener stores the id and then calls the
 * caller's listener, but only on success.
 */
package com.mibedor.cpgcamera.API.volley;

import android.app.Activity;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.User;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.Response;

    public class GetUserIDRequest extends GsonVolleyRequest<GetUserIDResponse> {

        static final String path = "get_user_id";

        private Activity activity;

        private Map<String, String> params;

        public GetUserIDRequest(final Activity activity, String rolePIN, final Response.Listener<GetUserIDResponse> listener, final ErrorListener errorListener) {
            super(0 /* GET */, CPGAPI.baseUrl + path,
                    GetUserIDResponse.class, null, null,
                    new Response.Listener<GetUserIDResponse>() {
                        @Override
                        public void onResponse(GetUserIDResponse response) {
                            // The id is stored only when errors is present and empty. It is kept in
                            // memory and in preferences under "USER_ID" before the caller's
                            // listener runs.
                            if (response != null && response.errors != null && response.errors.length == 0) {
                                User.USER_ID = (response.getUserId());
                                SessionManager.putStringPreference(activity, "USER_ID", response.getUserId());
                                // listener is called without a null check, so callers must pass
                                // one.
                                listener.onResponse(response);

                            } else {
                                if (errorListener != null) {
                                    errorListener.onErrorResponse(new VolleyError("Failed to get Roles",
                                            new NullPointerException("Response is null")));
                                }
                            }
                        }
                    },
                    errorListener);

            this.activity = activity;

            // Every key is put unconditionally, so null session values go into the map as they
            // are; user_role is passed through String.valueOf.
            params = new HashMap<String, String>() {{
                    put("user_email", User.EMAIL);
                    put("user_name", User.FIRST_NAME);
                    put("user_last_name", User.LAST_NAME);
                    put("user_role", String.valueOf(User.ROLE_ID));
                    put("warehouse", User.WAREHOUSE_ID);
                    put("pin", rolePIN);
                    put("app_version", "7.0");

            }};

        }

        @Override
        public Map<String, String> getParams() {
            return params;
        }

        public GetUserIDRequest execute() {
            VolleyClient.getInstance(activity).addToRequestQueue(this);
            return this;
        }

    }
