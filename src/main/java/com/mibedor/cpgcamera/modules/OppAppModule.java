/*
 * Module for the "opp" identifier that holds promotion types, element items and varietals. The
 * JSON keys in the SerializedName annotations map onto these fields for Gson, and setters let the
 * arrays be replaced later. Only the promotion types decide whether the module has key values.
 */
package com.mibedor.cpgcamera.modules;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.CPGAPI.IdNamePromotionType;
import com.mibedor.cpgcamera.API.CPGAPI.VarietalItem;
import com.mibedor.cpgcamera.content.AppReport;
import com.mibedor.cpgcamera.utils.AppConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OppAppModule extends GenericAppModule {

    /**
     * Gson reads and writes this field under the key "promotion_types"; Expose matters only when
     * Gson is built to exclude fields that lack it.
     */
    @SerializedName("promotion_types")
    @Expose
    private IdNamePromotionType[] promotionTypes;

    /**
     * Stored under the JSON key "element_items"; the varietal array below uses "varietals".
     */
    @SerializedName("element_items")
    @Expose
    private CPGAPI.ElementItem[] elementItems;

    @SerializedName("varietals")
    @Expose
    private VarietalItem[] varietalItems;

    private AppReport oppAppReport = new AppReport();

    public OppAppModule() {
        this.moduleIdentifier = "opp";
    }

    public void setPromotionTypes(IdNamePromotionType[] promotionTypes) {
        this.promotionTypes = promotionTypes;
    }

    public IdNamePromotionType[] getPromotionTypes() {
        return this.promotionTypes;
    }

    public CPGAPI.ElementItem[] getElementItems() {
        return this.elementItems;
    }

    public void setElementItems(CPGAPI.ElementItem[] elementItems) {
        this.elementItems = elementItems;
    }

    public VarietalItem[] getVarietalItems() {
        return this.varietalItems;
    }

    public void setVarietalItems(VarietalItem[] varietalItems) {
        this.varietalItems = varietalItems;
    }

    @Override
    public String getModuleIdentifier() {
        return this.moduleIdentifier;
    }

    @Override
    public AppReport getAppReport() {
        return this.oppAppReport;
    }

    @Override
    public String getLastTimeSession() {
        return AppConstants.lastSessionOppKey;
    }

    /**
     * Elements and varietals are ignored here; a null or empty promotion-type array alone gives
     * false.
     */
    @Override
    public boolean hasKeyValues() {
        return (getPromotionTypes() == null || getPromotionTypes().length == 0) ? false : true;
    }
}
