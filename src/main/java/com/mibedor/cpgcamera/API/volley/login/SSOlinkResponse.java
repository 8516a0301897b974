/*
 * Gson model of the link reply; sso_login_link fills ssoLoginLink, else it stays null.
 */
package com.mibedor.cpgcamera.API.volley.login;

import com.google.gson.annotations.SerializedName;

public class SSOlinkResponse {

    @SerializedName("sso_login_link")
    private String ssoLoginLink;

    public String getSsoLoginLink() {
        return ssoLoginLink;
    }
}
