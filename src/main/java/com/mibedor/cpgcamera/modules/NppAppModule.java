/*
 * Module for the "npp" identifier that also picks the next screen after brand and SKU selection.
 * The brand step counts the SKUs for the selected brand type and, when exactly one exists, stores
 * it in the current session report before continuing as if the SKU screen had been passed. The SKU
 * step then picks a screen from the login response's Lagunitas mode, the manual-pricing flag and
 * whether a location is already chosen in the current report.
 */
package com.mibedor.cpgcamera.modules;

import com.mibedor.cpgcamera.content.AppReport;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.utils.AppConstants;

import java.util.List;

import unnamed.OnChangedFragment;

public class NppAppModule extends GenericAppModule {
    private AppReport nppAppReport = new AppReport();
    /**
     * Read through getSupplierName; no setter is shown here.
     */
    private String supplier_name;

    private Boolean manualPricing;

    public NppAppModule() {
        this.moduleIdentifier = "npp";
    }

    @Override
    public String getModuleIdentifier() {
        return this.moduleIdentifier;
    }

    @Override
    public AppReport getAppReport() {
        return this.nppAppReport;
    }

    @Override
    public String getLastTimeSession() {
        return AppConstants.lastSessionNppKey;
    }

    public String getSupplierName() {
        return this.supplier_name;
    }

    public Boolean getManualPricing() {
        return this.manualPricing;
    }

    /**
     * For example, three SKUs open screen 15, while one SKU or none goes straight to
     * goToNextScreenFromSKU.
     */
    public void goToNextScreenFromBrands(OnChangedFragment navigator) {
        List<SkuItem> S = getSKUItemsForSelectedBrandType();
        boolean S_size_is_not_0 = S != null && S.size() > 0;
        // True only for exactly one SKU; a null list gives false for both flags.
        boolean S_size_is_1 = S_size_is_not_0 && 1 == S.size();
        // A single SKU is selected automatically and its screen is skipped
        if(S_size_is_1) {
            SessionManager.getCurrentReport().getAddingBrandData().setSkuItem(getSKUItemsForSelectedBrandType().get(0));
        }
        // Screen 15 is shown only for two or more SKUs, so an empty or null list falls through to
        // the SKU step.
        if(S_size_is_not_0 && !S_size_is_1) {
            navigator.showFragment(15, true, true);
        } else {
            this.goToNextScreenFromSKU(navigator);
        }
    }

    public void goToNextScreenFromSKU(OnChangedFragment navigator) {
        // Lagunitas mode or manual pricing leads to screen 45. A manual-pricing flag that was
        // never set counts as off.
        if (SessionManager.User.LOGIN_RESPONSE.isLagunitasMode() || Boolean.TRUE.equals(this.getManualPricing())) {
                navigator.showFragment(45, true, true);
        } else if (SessionManager.getCurrentReport().isLocationChosen()) {
            navigator.showFragmentAnimated(9, true, true, true, new String[0]);
        } else {
            navigator.showFragment(8, true, true);
        }
    }

}
