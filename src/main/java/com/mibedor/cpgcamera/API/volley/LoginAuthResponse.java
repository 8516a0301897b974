package com.mibedor.cpgcamera.API.volley;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply to a password or magic-link login. Any error means the login failed; the first one is
 * shown.
 */
public class LoginAuthResponse {
    @SerializedName("errors")
    private List<String> errors;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;

    public List<String> getErrors() {
        return errors;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
