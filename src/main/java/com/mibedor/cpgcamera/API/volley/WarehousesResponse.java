/*
 * A Gson container for the warehouse list plus an error string and the root category read from
 * "root_category". The setters let code build or adjust an instance after parsing.
 */
package com.mibedor.cpgcamera.API.volley;

import com.google.gson.annotations.SerializedName;

public class WarehousesResponse {
    /**
     * Null when the JSON has no "warehouses" key, so getWarehouses can return null.
     */
    private Warehouse[] warehouses;
    private String error;
    @SerializedName("root_category")
    private String rootCategory;

    /**
     * Reports 0 for a missing array, so callers can check the count before dereferencing
     * getWarehouses.
     */
    public int getWarehousesCount() {
        return warehouses == null ? 0 : warehouses.length;
    }

    public Warehouse[] getWarehouses() {
        return warehouses;
    }

    public void setWarehouses(Warehouse[] warehouses) {
        this.warehouses = warehouses;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getRootCategory() {
        return rootCategory;
    }

    public void setRootCategory(String category) {
        this.rootCategory = category;
    }
}
