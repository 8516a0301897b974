/*
 * Module for the "ths" identifier that holds bar types, mapped from the JSON key "bar_types", and
 * a tap count, both with setters. It has key values only when at least one bar type is present.
 */
package com.mibedor.cpgcamera.modules;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.content.AppReport;
import com.mibedor.cpgcamera.utils.AppConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThsAppModule extends GenericAppModule {
    private AppReport thsAppReport = new AppReport();

    @SerializedName("bar_types")
    @Expose
    private CPGAPI.IdName[] barTypes;

    /**
     * A primitive int, so it reads 0 until it is set.
     */
    private int tapsAmount;

    public ThsAppModule() {
        this.moduleIdentifier = "ths";
    }

    public CPGAPI.IdName[] getBarTypes() {
        return this.barTypes;
    }

    public void setBarTypes(CPGAPI.IdName[] barTypes) {
        this.barTypes = barTypes;
    }

    public int getTapsAmount() {
        return this.tapsAmount;
    }

    public void setTapsAmount(int tapsAmount) {
        this.tapsAmount = tapsAmount;
    }

    @Override
    public String getModuleIdentifier() {
        return this.moduleIdentifier;
    }

    @Override
    public AppReport getAppReport() {
        return this.thsAppReport;
    }

    @Override
    public String getLastTimeSession() {
        return AppConstants.lastSessionThsKey;
    }

    @Override
    public boolean hasKeyValues() {
        // The tap count is ignored; a null or empty bar-type array gives false.
        return (getBarTypes() == null || getBarTypes().length == 0) ? false : true;
    }
}
