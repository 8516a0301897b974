/*
 * Module for the "ops" identifier, described by an id, an order, a logo and a list of screen
 * flows, with JSON keys mapped by Gson annotations. hasKeyValues inspects only the first flow: it
 * finds that flow's lowest-ordered and highest-ordered screens and accepts the flow when it starts
 * with a recent-uploads screen and ends with one of three summary screens.
 */
package com.mibedor.cpgcamera.modules;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSScreen;
import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSScreenFlow;
import com.mibedor.cpgcamera.content.AppReport;
import com.mibedor.cpgcamera.utils.AppConstants;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpsAppModule extends GenericAppModule {

    private AppReport opsAppReport = new AppReport();

    /**
     * Filled from the JSON key "id".
     */
    @SerializedName("id")
    private long objectID;

    @SerializedName("screens_flow")
    private List<OPSScreenFlow> screensFlow;

    private long order;
    private String logo;

    public long getObjectID() {
        return objectID;
    }

    public List<OPSScreenFlow> getScreensFlow() {
        return screensFlow;
    }

    public String getLogo() {
        return logo;
    }

    public long getOrder() {
        return order;
    }

    public OpsAppModule() {
        this.moduleIdentifier = "ops";
    }

    @Override
    public String getModuleIdentifier() {
        return this.moduleIdentifier;
    }

    @Override
    public AppReport getAppReport() {
        return this.opsAppReport;
    }

    @Override
    public String getLastTimeSession() {
        return AppConstants.lastSessionOpsKey;
    }

    /**
     * Every null or empty level of the first flow returns false before the screens are scanned.
     */
    @Override
    public boolean hasKeyValues() {
        OPSScreen opsScreen;
        List<OPSScreenFlow> opsScreenFlows = getScreensFlow();
        if (opsScreenFlows == null) {
            return false;
        }
        if (1 > getScreensFlow().size()) {
            return false;
        }
        if (getScreensFlow().get(0) == null) {
            return false;
        }

        if (((OPSScreenFlow) getScreensFlow().get(0)).getScreens() == null || 1 > ((OPSScreenFlow) getScreensFlow().get(0)).getScreens().size()) {
            return false;
        }

        // Find the first and the last screen of the flow by order
        OPSScreen firstScreen = null;
        opsScreen = null;
        // The first screen keeps the lowest order and the last keeps the highest; on ties the
        // earlier screen wins in both cases. For example, orders 2, 1 and 3 give a first screen of
        // order 1 and a last screen of order 3.
        for (OPSScreen screen: getScreensFlow().get(0).getScreens()) {
            if(firstScreen == null || firstScreen.getOrder() > screen.getOrder()) {
                firstScreen = screen;
            }
            if (opsScreen != null && opsScreen.getOrder() >= screen.getOrder()) {
                continue;
            }
            opsScreen = screen;
        }

        // The type comparison ignores case, and the first screen's type must be non-null.
        if (firstScreen == null || !firstScreen.getType().equalsIgnoreCase("RecentUploads")) {
            return false;
        }

        if(opsScreen != null) {
            // Only a last screen of type ScoreSummary, LagunatorsSummary or YMCOSummary gives
            // true; any other type gives false.
            if(opsScreen.getType().equalsIgnoreCase("ScoreSummary") ||
            opsScreen.getType().equalsIgnoreCase("LagunatorsSummary") ||
            opsScreen.getType().equalsIgnoreCase("YMCOSummary")) {
                return true;
            }
        }

        return false;

    }
}
