/*
 * Holds the profile object read from the profile info response.
 */
package com.mibedor.cpgcamera.API.volley.profile.entities;

public class GetProfileInfoResponse {
    private ProfileInfo profile;

    public ProfileInfo getProfile() {
        return this.profile;
    }
}
