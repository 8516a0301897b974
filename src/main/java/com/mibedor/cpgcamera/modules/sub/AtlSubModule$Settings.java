package com.mibedor.cpgcamera.modules.sub;

import com.mibedor.cpgcamera.modules.GenericAppModule$BrandType;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Maps the module's "settings" JSON object. The fields are package-private, so the outer class
 * reads them directly. Any absent key stays null.
 */
public class AtlSubModule$Settings {

    @SerializedName("brand_types")
    List<GenericAppModule$BrandType> brandTypes;

    @SerializedName("flow")
    String flow;

    @SerializedName("routes_managers_screen_name")
    String routesManagersScreenName;

    public List<GenericAppModule$BrandType> getBrandTypes() {
        return this.brandTypes;
    }

    public String getFlow() {
        return this.flow;
    }

    public String getRoutesManagersScreenName() {
        return this.routesManagersScreenName;
    }
}
