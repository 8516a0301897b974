/*
 * Gson model of the analytics reply; google_id fills googleId, else it stays null.
 */
package com.mibedor.cpgcamera.API.volley.analytics;

import com.google.gson.annotations.SerializedName;

public class GoogleIdResponse {

    @SerializedName("google_id")
    private String googleId;

    public String getGoogleId() {
        return googleId;
    }
}
