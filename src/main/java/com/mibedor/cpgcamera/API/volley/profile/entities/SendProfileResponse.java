/*
 * Holds the logo value and error strings returned by profile logo calls.
 */
package com.mibedor.cpgcamera.API.volley.profile.entities;

import java.util.List;

public class SendProfileResponse {
    private String logo;
    private List<String> errors;

    public String getLogo() {
        return logo;
    }

    public List<String> getErrors() {
        return errors;
    }
}
