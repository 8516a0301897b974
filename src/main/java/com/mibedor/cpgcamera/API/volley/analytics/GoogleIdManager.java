/*
 * Fetches the Google ID for an email without blocking the caller. A reply with a non-empty ID
 * passes the ID to UserProfileTracker and saves it in preferences under USER_GOOGLE_ID, while a
 * failed request is only logged.
 */
package com.mibedor.cpgcamera.API.volley.analytics;

import android.text.TextUtils;
import android.util.Log;

import com.mibedor.cpgcamera.application.CpgApplication;
import com.mibedor.cpgcamera.managers.SessionManager;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import unnamed.UserProfileTracker;

public class GoogleIdManager {

    public static final String GOOGLE_ANALYTICS_ID_KEY = "&uid";

    public static void getGoogleId(String email){
        new GetGoogleIdRequest(email, new Response.Listener<GoogleIdResponse>() {
            @Override
            public void onResponse(GoogleIdResponse response) {
                String googleId = response.getGoogleId();
                // TextUtils.isEmpty treats null and "" alike, so a missing ID changes neither the
                // tracker nor the saved preference.
                if (!TextUtils.isEmpty(googleId)) {
                    UserProfileTracker.setUserId(googleId);
                    SessionManager.putStringPreference(CpgApplication.getInstance(), "USER_GOOGLE_ID", googleId);
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("GPG", "Fail to get googleId " + error.getMessage());
            }
        }).execute();
    }

}
