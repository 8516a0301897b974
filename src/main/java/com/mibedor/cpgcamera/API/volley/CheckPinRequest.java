/*
 * Sends a PIN check for a warehouse and role and passes the server's yes-or-no answer straight to
 * the calling activity. The constructor builds the query map, execute queues it on the shared
 * VolleyClient, and the listener either calls onPinResult with the success flag or reports a null
 * reply to errorListener.
 */
package com.mibedor.cpgcamera.API.volley;

import android.app.Activity;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager.User;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response.ErrorListener;
import unnamed.PinResultListener;
import com.android.volley.VolleyError;
import com.android.volley.Response;

    public class CheckPinRequest extends GsonVolleyRequest<CheckPinResponse> {

        static final String path = "check_pin";

        private Activity activity;

        private Map<String, String> params;

        /**
         * activity must implement PinResultListener, or the cast in the response handler throws
         * ClassCastException.
         */
        public CheckPinRequest(final Activity activity, final String warehouseID, final String roleID, final String pin, final ErrorListener errorListener) {
            super(0 /* GET */, CPGAPI.baseUrl + path,
                    CheckPinResponse.class, null, null,
                    new Response.Listener<CheckPinResponse>() {
                        @Override
                        public void onResponse(CheckPinResponse response) {
                            // A non-null reply always goes to onPinResult, whether success is true
                            // or false; only a missing reply counts as an error, and it is dropped
                            // when errorListener is null.
                            if (response != null) {
                                ((PinResultListener)activity).onPinResult(response.success);
                            } else {
                                if (errorListener != null) {
                                    errorListener.onErrorResponse(new VolleyError("Failed to validate PIN",
                                            new NullPointerException("Response is null")));
                                }
                            }
                        }
                    },
                    errorListener);

            this.activity = activity;

            // warehouse and user_role are sent only when given; user_email is read from the
            // session at construction time, and pin and app_version are always present.
            params = new HashMap<String, String>() {{
                if (warehouseID != null) {
                    put("warehouse", warehouseID);
                }
                if (roleID != null) {
                    put("user_role", roleID);
                }
                put("user_email", User.EMAIL);
                put("pin", pin);
                put("app_version", "7.0");
            }};
        }

        @Override
        public Map<String, String> getParams() {
            return params;
        }

        public CheckPinRequest execute() {
            VolleyClient.getInstance(activity).addToRequestQueue(this);
            return this;
        }

    }
