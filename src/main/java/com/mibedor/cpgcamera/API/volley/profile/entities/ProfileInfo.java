package com.mibedor.cpgcamera.API.volley.profile.entities;

import com.mibedor.cpgcamera.API.volley.Warehouse;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's profile: name, e-mail, photo, role, route and branch (the branch as the
 * path down the warehouse tree, one child per level).
 */
public class ProfileInfo {
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String email;
    private String logo;
    private NamedItem role;
    private NamedItem route;
    private Warehouse warehouse;
    @SerializedName("is_editable")
    private boolean editable;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFullName() {
        return firstName + " " + lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public NamedItem getRole() {
        return role;
    }

    public NamedItem getRoute() {
        return route;
    }

    /**
     * The branch the user works in: the last warehouse down the tree.
     */
    public Warehouse getTheDeepestWarehouse() {
        Warehouse deepest = warehouse;
        while (deepest != null && deepest.getFirstWarehouseChild() != null) {
            deepest = deepest.getFirstWarehouseChild();
        }
        return deepest;
    }

    public boolean isEditable() {
        return editable;
    }

    public static class NamedItem {
        private String id;
        private String name;

        public String getName() {
            return name;
        }
    }
}
