/*
 * Module for the "dta" identifier. It keeps its own AppReport, returns a fixed last-session key
 * from AppConstants, and counts as having key values only when the inherited location and amount
 * lists are both present.
 */
package com.mibedor.cpgcamera.modules;

import com.mibedor.cpgcamera.content.AppReport;
import com.mibedor.cpgcamera.utils.AppConstants;

public class DtaAppModule extends GenericAppModule {
    private AppReport dtaAppReport = new AppReport();

    public DtaAppModule() {
        this.moduleIdentifier = "dta";
    }

    @Override
    public String getModuleIdentifier() {
        return this.moduleIdentifier;
    }

    @Override
    public AppReport getAppReport() {
        return this.dtaAppReport;
    }

    @Override
    public String getLastTimeSession() {
        return AppConstants.lastSessionDtaKey;
    }

    @Override
    public boolean hasKeyValues() {
        // False when either list is null or empty; only two non-empty lists give true.
        return (getLocations() == null || getLocations().size() == 0 || getAmount() == null || getAmount().size() == 0) ? false : true;
    }
}
