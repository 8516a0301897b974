/*
 * Holds a sub-module's "settings" object as parsed by Gson and reads its three values through
 * getters that check for null first. A module whose JSON lacks "settings" therefore gets null from
 * each getter instead of an exception. The nested Settings type maps the JSON keys to fields.
 */
package com.mibedor.cpgcamera.modules.sub;

import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AtlSubModule extends SubModule {

    public static final String MGR_1_TAG = "routes";
    public static final String MGR_2_TAG = "routes_managers";

    @SerializedName("settings")
    private Settings settings;

    /**
     * Returns the parsed brand_types list itself, not a copy, or null when settings or the key is
     * absent.
     */
    public List<GenericAppModule.BrandType> getBandTypes() {
        if (settings != null) {
            return settings.brandTypes;
        }
        return null;
    }

    public String getFlowTag() {
        if (settings != null) {
            return settings.flow;
        }
        return null;
    }

    public String getRoutesManagersScreenName() {
        if (settings != null) {
            return settings.routesManagersScreenName;
        }
        return null;
    }

/**
 * Gson fills it from the keys brand_types, flow and routes_managers_screen_name; any absent key
 * leaves its field null.
 */
public static class Settings {

    @SerializedName("brand_types")
    List<GenericAppModule.BrandType> brandTypes;

    @SerializedName("flow")
    String flow;

    @SerializedName("routes_managers_screen_name")
    String routesManagersScreenName;

    public List<GenericAppModule.BrandType> getBrandTypes() {
        return this.brandTypes;
    }

    public String getFlow() {
        return this.flow;
    }

    public String getRoutesManagersScreenName() {
        return this.routesManagersScreenName;
    }
}
}
