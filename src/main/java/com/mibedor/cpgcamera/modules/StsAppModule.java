/*
 * Module for the "sts" identifier that holds a settings object and an array of actions supplied
 * through setters. Action names are looked up by id in that array, and the module has key values
 * only when at least one action is present.
 */
package com.mibedor.cpgcamera.modules;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.content.AppReport;
import com.mibedor.cpgcamera.utils.AppConstants;

public class StsAppModule extends GenericAppModule {
    private AppReport stsAppReport = new AppReport();

    private CPGAPI.Settings settings;

    private CPGAPI.Action[] actions;

    public StsAppModule() {
        this.moduleIdentifier = "sts";
    }

    public CPGAPI.Settings getSettings() {
        return settings;
    }

    public void setSettings(CPGAPI.Settings settings) {
        this.settings = settings;
    }

    public CPGAPI.Action[] getActions() {
        return actions;
    }

    public void setActions(CPGAPI.Action[] actions) {
        this.actions = actions;
    }

    /**
     * Linear scan that returns the name of the first action whose id equals str, or an empty
     * string when none matches. The actions must be set first, and each action id must be
     * non-null.
     */
    public String getActionNameByID(String str) {
        for (CPGAPI.Action action: actions) {
            if(action.id.equals(str)) {
                return action.name;
            }
        }
        return "";
    }

    @Override
    public String getModuleIdentifier() {
        return this.moduleIdentifier;
    }

    @Override
    public AppReport getAppReport() {
        return this.stsAppReport;
    }

    @Override
    public String getLastTimeSession() {
        return AppConstants.lastSessionStsKey;
    }

    @Override
    public boolean hasKeyValues() {
        // Settings play no part here; a null or empty action array gives false.
        return (getActions() == null || getActions().length == 0) ? false : true;
    }
}
