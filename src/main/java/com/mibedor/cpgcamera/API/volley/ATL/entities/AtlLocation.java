/*
 * Gson data holder for one location record in a response list, filled by reflection from the JSON
 * key named in each @SerializedName and read only through getters. The case count is a double, so
 * fractional values survive parsing, and the in-store locations arrive as one string.
 */
package com.mibedor.cpgcamera.API.volley.ATL.entities;

import com.google.gson.annotations.SerializedName;

public class AtlLocation {
    @SerializedName("id")
    private int id;

    @SerializedName("in_store_locations")
    private String inStoreLocations;

    @SerializedName("number")
    private String number;

    @SerializedName("cases")
    private double cases;

    @SerializedName("city")
    private String city;

    @SerializedName("store_name")
    private String storeName;

    @SerializedName("address")
    private String address;

    public int getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public double getCases() {
        return cases;
    }

    public String getCity() {
        return city;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }

    public String getInStoreLocations() {
        return inStoreLocations;
    }
}
