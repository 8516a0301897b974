package com.mibedor.cpgcamera.API.volley;

/**
 * The stores matching a manual search.
 */
public class GlobalLocationsSearchResponse {
    private Location[] results;

    public Location[] getResults() {
        return results;
    }
}
