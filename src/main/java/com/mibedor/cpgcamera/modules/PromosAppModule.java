/*
 * Module for the "promos" identifier that holds option lists, promotion categories, type
 * configurations and a photo-quality setting, plus the promo report being edited. The current
 * promo report is mirrored into the session's current report by initModule, and both
 * setPromoReport and resetPromoReport call initModule after a swap so that the session never keeps
 * the old object. The key-value check always passes, so this module does not depend on its loaded
 * data for that check.
 */
package com.mibedor.cpgcamera.modules;

import com.mibedor.cpgcamera.API.volley.promos.entities.PromoReport;
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock;
import com.mibedor.cpgcamera.API.volley.promos.entities.PromotionCategory;
import com.mibedor.cpgcamera.API.volley.promos.entities.PromotionTypeConfiguration;
import com.mibedor.cpgcamera.content.AppReport;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.utils.AppConstants;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PromosAppModule extends GenericAppModule {

    private final AppReport promosAppReport = new AppReport();

    /**
     * Each list starts empty, so until it is replaced its getter returns an empty list rather than
     * null.
     */
    private List<PromosBlock> themes = Collections.emptyList();
    private List<PromosBlock> elements = Collections.emptyList();
    private List<PromosBlock> durations = Collections.emptyList();
    private List<PromosBlock> frequencies = Collections.emptyList();
    private List<PromosBlock> statuses = Collections.emptyList();
    private List<PromosBlock> positions = Collections.emptyList();

    @SerializedName("cocktail_types")
    private List<PromosBlock> cocktails = Collections.emptyList();

    @SerializedName("spirit_options")
    private List<PromosBlock> spiritOptions = Collections.emptyList();

    @SerializedName("wine_options")
    private List<PromosBlock> wineOptions = Collections.emptyList();

    @SerializedName("promotion_categories")
    private List<PromotionCategory> promotionCategories = Collections.emptyList();

    @SerializedName("promotion_types_configuration")
    private List<PromotionTypeConfiguration> promotionTypesConfiguration = Collections.emptyList();

    @SerializedName("photo_quality_mpx")
    private Float photoQualityMpx;

    /**
     * Starts as a fresh report; it is not placed in the session until initModule runs.
     */
    private PromoReport promoReport = PromoReport.Companion.newInstance();

    /**
     * Transient, so Gson leaves this list out of serialization.
     */
    transient private List<PromoReport> promoReports = new ArrayList<>();

    public PromosAppModule() {
        this.moduleIdentifier = "promos";
    }

    /**
     * Must run after every change of promoReport; otherwise the session report keeps pointing at
     * the previous instance.
     */
    public void initModule() {
        SessionManager.getCurrentReport().setPromoReport(promoReport);
    }

    /**
     * Builds a fresh report that keeps only the category, promotion type configuration, location
     * and current brand type; every other field starts from a new instance.
     */
    public void resetPromoReport() {
        final PromoReport oldPromoReport = promoReport;
        final PromoReport newPromoReport = PromoReport.Companion.newInstance();

        newPromoReport.setCategory(oldPromoReport.getCategory());
        newPromoReport.setPromoTypeConfig(oldPromoReport.getPromoTypeConfig());
        newPromoReport.setLocation(oldPromoReport.getLocation());
        newPromoReport.setCurrentBrandType(oldPromoReport.getCurrentBrandType());

        promoReport = newPromoReport;
        initModule();
    }

    public List<PromosBlock> getAllSpiritOptions() {
        return spiritOptions;
    }

    public List<PromosBlock> getAllWineOptions() {
        return wineOptions;
    }

    public List<PromosBlock> getAllPositions() {
        return positions;
    }

    public List<PromosBlock> getAllStatuses() {
        return statuses;
    }

    public List<PromosBlock> getAllDurations() {
        return durations;
    }

    public List<PromosBlock> getAllFrequencies() {
        return frequencies;
    }

    public List<PromotionCategory> getPromotionCategories() {
        return promotionCategories;
    }

    public List<PromotionTypeConfiguration> getPromotionTypesConfiguration() {
        return promotionTypesConfiguration;
    }

    /**
     * A missing value falls back to 1.0.
     */
    public Float getPhotoQualityMpx() {
        return photoQualityMpx != null ? photoQualityMpx : 1.0F;
    }

    @Override
    public String getAppNameForToolBar() {
        // When no toolbar name is set, the drawer name is shown instead.
        if (super.getAppNameForToolBar() == null) {
            return super.getAppNameForDrawer();
        }
        return super.getAppNameForToolBar();
    }

    public PromoReport getPromoReport() {
        return promoReport;
    }

    public List<PromosBlock> getAllThemes() {
        return themes;
    }

    public List<PromosBlock> getAllElements() {
        return elements;
    }

    public List<PromosBlock> getAllCocktails() {
        return cocktails;
    }

    @Override
    public String getModuleIdentifier() {
        return this.moduleIdentifier;
    }

    @Override
    public AppReport getAppReport() {
        return this.promosAppReport;
    }

    @Override
    public String getLastTimeSession() {
        return AppConstants.lastSessionOppKey;
    }

    public List<PromoReport> getPromoReports() {
        return this.promoReports;
    }

    public void setPromoReport(final PromoReport promoReport) {
        this.promoReport = promoReport;
        initModule();
    }

    @Override
    public boolean hasKeyValues() {
        // Always true, whatever lists were loaded.
        return true;
    }

}
