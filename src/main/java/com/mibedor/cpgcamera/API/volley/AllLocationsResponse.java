package com.mibedor.cpgcamera.API.volley;

/**
 * Every store of the user's branch, with the hash of the list the next request compares.
 */
public class AllLocationsResponse {
    public String hash;
    public Location[] results;

    public String getHash() {
        return hash;
    }

    public Location[] getResults() {
        return results;
    }
}
