package com.mibedor.cpgcamera.modules.sub;

import com.mibedor.cpgcamera.modules.GenericAppModule$BrandType;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-mapped module whose "settings" object is optional. Every accessor returns null when that
 * object is missing from the JSON, so callers must handle null.
 */
public class AtlSubModule extends SubModule {

    public static final String MGR_1_TAG = "routes";
    public static final String MGR_2_TAG = "routes_managers";

    @SerializedName("settings")
    private AtlSubModule$Settings settings;

    public List<GenericAppModule$BrandType> getBandTypes() {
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
}
