/*
 * Gson model of the session reply; session_key fills session, else null.
 */
package com.mibedor.cpgcamera.API.volley.login;

import com.google.gson.annotations.SerializedName;

public class SSOsessionResponse {

    @SerializedName("session_key")
    private String session;

    public String getSession() {
        return session;
    }
}
