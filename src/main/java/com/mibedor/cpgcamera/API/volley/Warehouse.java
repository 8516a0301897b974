/*
 * A Gson-mapped node of a warehouse tree in which children nest the same type, plus helpers that
 * treat a missing children array like an empty one.
 */
package com.mibedor.cpgcamera.API.volley;

import com.google.gson.annotations.SerializedName;

public class Warehouse {
    public String id;
    public String name;
    public String category;
    public boolean has_pin;
    @SerializedName("is_editable")
    public boolean isEditable;
    @SerializedName("auth_enabled")
    private boolean isAuthNeeded = false;
    @SerializedName("is_last")
    public boolean isLast;
    public Warehouse[] children;

    @Override
    public String toString() {
        // Returns Object's default class-and-hash text, not any of the warehouse's fields.
        return super.toString();
    }

    /**
     * A null children array counts as 0, the same as an empty one.
     */
    public int getChildredCount() {
        if (children == null) {
            return 0;
        } else {
            return children.length;
        }
    }

    /**
     * Null when children is null or empty; otherwise the element at index 0.
     */
    public Warehouse getFirstWarehouseChild() {
       return children != null && children.length > 0 ?children[0] : null;
    }
    public boolean isAuthNeeded() {
        return isAuthNeeded;
    }
}
