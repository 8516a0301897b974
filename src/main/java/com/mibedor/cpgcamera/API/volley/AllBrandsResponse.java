/*
 * Gson-mapped brand payload: a hash that callers compare with User.ALL_BRANDS_HASH, and a results
 * array that may be null, in which case SaveBrandsTask stores nothing.
 */
package com.mibedor.cpgcamera.API.volley;

import com.mibedor.cpgcamera.API.CPGAPI.Brand;

public class AllBrandsResponse {
    private String hash;
    private Brand[] results;

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public Brand[] getResults() {
        return results;
    }

    public void setResults(Brand[] results) {
        this.results = results;
    }
}
