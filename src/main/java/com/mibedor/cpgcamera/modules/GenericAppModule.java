package com.mibedor.cpgcamera.modules;

import android.content.Context;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.content.AppReport;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.BrandCache;

/**
 * The part of one application's block of the login response that every module shares: its brand
 * types, brands and categories, and per brand type its in-store locations, amounts, SKUs and
 * points of sale (maps keyed by brand type id). The selected brand type is kept with the session.
 */
public abstract class GenericAppModule {

    protected transient String moduleIdentifier;

    @SerializedName("brand_types")
    private BrandType[] brandTypes;

    @SerializedName("selected_brand_type")
    private BrandType selectedBrandType;

    @SerializedName("brands")
    private CPGAPI.Brand[] moduleBrands;

    @SerializedName("categories")
    private CPGAPI.Category[] categories;

    @SerializedName("locations")
    private Map<String, CPGAPI.IdValue[]> locations;

    @SerializedName("amount")
    private Map<String, CPGAPI.IdValue[]> amount;

    @SerializedName("sku_items")
    private Map<String, List<SkuItem>> skuItems;

    @SerializedName("points_of_sale")
    private Map<String, ArrayList<CPGAPI.Thematic>> pointsOfSale;

    @SerializedName("locations_types")
    private String[] locations_types;

    @SerializedName("pin")
    private String pin;

    @SerializedName("app_name_for_drawer")
    private String appNameForDrawer;

    @SerializedName("app_name_for_toolbar")
    private String appNameForToolBar;

    public abstract String getModuleIdentifier();

    public abstract AppReport getAppReport();

    /**
     * The preference key holding the time this module's PIN was last entered.
     */
    public abstract String getLastTimeSession();

    /**
     * Whether the module holds the settings its reports need; a module with none of its own is
     * ready as it is.
     */
    public boolean hasKeyValues() {
        return true;
    }

    public BrandType[] getBrandTypes() {
        return brandTypes;
    }

    public BrandType getSelectedBrandType() {
        return selectedBrandType;
    }

    public void setSelectedBrandType(BrandType selectedBrandType) {
        this.selectedBrandType = selectedBrandType;
    }

    /**
     * Also saves the session, so the choice outlives the process.
     */
    public void setSelectedBrandType(BrandType selectedBrandType, Context context) {
        setSelectedBrandType(selectedBrandType);
        SessionManager.saveSession(context);
    }

    /**
     * The first brand type with that name, or null.
     */
    public BrandType getBrandTypeByName(String name) {
        if (brandTypes != null) {
            for (BrandType brandType : brandTypes) {
                if (brandType.getName() != null && brandType.getName().equals(name)) {
                    return brandType;
                }
            }
        }
        return null;
    }

    /**
     * Never null: a module sent without brands has none.
     */
    public CPGAPI.Brand[] getModuleBrands() {
        return moduleBrands != null ? moduleBrands : new CPGAPI.Brand[0];
    }

    public CPGAPI.Brand[] getModuleBrandsByIndexCategory(String[] brandIds, boolean userDefined, Context context) {
        return getModuleBrandsByIndexCategory(brandIds, userDefined, context, new BrandCache());
    }

    /**
     * The brands with the given ids, in the order of the ids. A user-defined category may hold any
     * stored brand, so its ids are looked up among all brands; other categories among the module's.
     */
    public CPGAPI.Brand[] getModuleBrandsByIndexCategory(String[] brandIds, boolean userDefined, Context context, BrandCache brandCache) {
        List<CPGAPI.Brand> result = new ArrayList<>();
        if (brandIds == null) {
            return new CPGAPI.Brand[0];
        }
        CPGAPI.Brand[] source = userDefined ? brandCache.getBrands(context) : getModuleBrands();
        for (String brandId : brandIds) {
            for (CPGAPI.Brand brand : source) {
                if (String.valueOf(brand.id).equals(brandId)) {
                    result.add(brand);
                    break;
                }
            }
        }
        return result.toArray(new CPGAPI.Brand[0]);
    }

    public CPGAPI.Category[] getCategories() {
        return categories;
    }

    /**
     * The categories for the selected brand type (those without a brand type belong to all), each
     * wrapped for the category list with no brands selected yet.
     */
    public ArrayList<CPGAPI.CategoryOfListAdapter> getFilteredCategories() {
        ArrayList<CPGAPI.CategoryOfListAdapter> result = new ArrayList<>();
        if (categories == null) {
            return result;
        }
        String brandTypeId = selectedBrandType != null ? selectedBrandType.getId() : null;
        for (CPGAPI.Category category : categories) {
            if (category.brand_type == null || brandTypeId == null || category.brand_type.equals(brandTypeId)) {
                result.add(new CPGAPI.CategoryOfListAdapter(category));
            }
        }
        return result;
    }

    public Map<String, CPGAPI.IdValue[]> getLocations() {
        return locations;
    }

    public Map<String, CPGAPI.IdValue[]> getAmount() {
        return amount;
    }

    /**
     * Never null.
     */
    public List<SkuItem> getSKUItemsForSelectedBrandType() {
        if (skuItems == null || selectedBrandType == null || skuItems.get(selectedBrandType.getId()) == null) {
            return Collections.emptyList();
        }
        return skuItems.get(selectedBrandType.getId());
    }

    /**
     * Never null.
     */
    public ArrayList<CPGAPI.Thematic> getPointsOfSaleForSelectedBrandType() {
        if (pointsOfSale == null || selectedBrandType == null || pointsOfSale.get(selectedBrandType.getId()) == null) {
            return new ArrayList<>();
        }
        return pointsOfSale.get(selectedBrandType.getId());
    }

    public String[] getLocations_types() {
        return locations_types;
    }

    public String getPin() {
        return pin;
    }

    public String getAppNameForDrawer() {
        return appNameForDrawer;
    }

    public String getAppNameForToolBar() {
        return appNameForToolBar;
    }

    public static class BrandType {
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class SkuItem {
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
