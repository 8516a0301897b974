/*
 * Holds the login reply that Gson fills from JSON: domain settings, application codes, one module
 * object per application key, and a list of submodules. validateApplications trims the codes to a
 * fixed set. getApplications then keeps only codes whose module is present and usable.
 * getActiveAppModule resolves the module named by the shared static User.ACTIVE_APP_MODULE_NAME,
 * and when that name is empty it seeds it, and the navigation positions, from the first usable
 * code. getAppModuleByName maps a code to its module field, and the remaining helpers test flags
 * on the NPP, STS and OPP modules or pick the first ATL submodule.
 */
package com.mibedor.cpgcamera.API.volley;

import com.mibedor.cpgcamera.API.CPGAPI.Brand;
import com.mibedor.cpgcamera.API.CPGAPI.ElementItem;
import com.mibedor.cpgcamera.managers.SessionManager.User;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.MgrAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;
import com.mibedor.cpgcamera.modules.OppAppModule;
import com.mibedor.cpgcamera.modules.OpsAppModule;
import com.mibedor.cpgcamera.modules.PromosAppModule;
import com.mibedor.cpgcamera.modules.StsAppModule;
import com.mibedor.cpgcamera.modules.ThsAppModule;
import com.mibedor.cpgcamera.modules.sub.AtlSubModule;
import com.mibedor.cpgcamera.modules.sub.SubModule;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LoginResponse {

	/**
	 * Gson fills this from the JSON key "is_domain_exist"; the other annotated fields likewise
	 * take the key named in their annotation rather than the field name.
	 */
	@SerializedName("is_domain_exist")
	public boolean isDomainExist;
	public String domain;
	public String route;
	public String[] applications;
	public String version;
	@SerializedName("domain_logo")
	public String domainLogo;
	@SerializedName("raw_brands")
	public Brand[] rawBrands;
	public String[] warehouses;
	public boolean use_google;
	public boolean use_50miles;

	private String hash;
	/**
	 * Filled from the JSON "modules" array; getAtlModule scans it for the first AtlSubModule.
	 */
	@SerializedName("modules")
	private List<SubModule> subModules;

	/**
	 * Each module field stays null when its key is missing from the reply, so every caller of the
	 * getters below must allow for null.
	 */
	@SerializedName("dta")
	private DtaAppModule dtaAppModule;
	@SerializedName("ths")
	private ThsAppModule thsAppModule;
	@SerializedName("opp")
	private OppAppModule oppAppModule;
	@SerializedName("npp")
	private NppAppModule nppAppModule;
	@SerializedName("mgr")
	private MgrAppModule mgrAppModule;
	@SerializedName("sts")
	private StsAppModule stsAppModule;
	@SerializedName("promos")
	private PromosAppModule promosAppModule;
	@SerializedName("ops")
	private OpsAppModule opsAppModule;

	/**
	 * Keeps an entry when its upper-cased form is in the set, but stores it in its original case,
	 * so {"dta", "xyz"} becomes {"dta"}. A null array is left as it is.
	 */
	public void validateApplications() {
		if (this.applications != null) {
			Set<String> validApps = new HashSet<>(Arrays.asList("DTA", "THS", "MGR", "OPP", "NPP", "STS", "OPS", "PROMOS"));
			// Copied into an ArrayList because the list from Arrays.asList is fixed-size and would
			// reject iterator.remove.
			List<String> validated = new ArrayList<>(Arrays.asList(this.applications));

			// Removing through the iterator avoids the ConcurrentModificationException that
			// removing inside a for-each loop would raise.
			for (Iterator<String> iterator = validated.iterator(); iterator.hasNext();) {
				String val = iterator.next();
				if (!validApps.contains(val.toUpperCase())) {
					iterator.remove();
				}
			}

			this.applications = validated.toArray(new String[validated.size()]);
		}
	}

	public GenericAppModule getActiveAppModule() {
		// A null or empty applications array is reported as a NullPointerException that carries
		// the domain name.
		if (this.applications == null || this.applications.length == 0) {
			throw new NullPointerException("No applications were configured for domain " + this.domain);
		}

		// The active name lives in static User state shared across the app. When it is unset, the
		// navigation positions reset to 0 and the first code from getApplications becomes active.
		// That list must then be non-empty, or get(0) throws.
		if (User.ACTIVE_APP_MODULE_NAME == null || User.ACTIVE_APP_MODULE_NAME.length() == 0) {
			User.NAVIGATION_GROUP_POSITION = 0;
			User.NAVIGATION_CHILD_POSITION = 0;
			getAppModuleByName(getApplications().get(0));
			User.ACTIVE_APP_MODULE_NAME = getApplications().get(0);
		}
		return getAppModuleByName(User.ACTIVE_APP_MODULE_NAME);
	}

	/**
	 * Compares lower-cased names, so "PROMOS" and "promos" both give the promos module. Any
	 * unmatched name falls back to the DTA module. The result can still be null when that module's
	 * field is null, and a null appName throws.
	 */
	public GenericAppModule getAppModuleByName(String appName) {
		if (appName.toLowerCase().equals("dta")) {
			return getDtaAppModule();
		} else if (appName.toLowerCase().equals("ths")) {
			return getThsAppModule();
		} else if (appName.toLowerCase().equals("mgr")) {
			return getMgrAppModule();
		} else if (appName.toLowerCase().equals("npp")) {
			return getNppAppModule();
		} else if (appName.toLowerCase().equals("opp")) {
			return getOppAppModule();
		} else if (appName.toLowerCase().equals("sts")) {
			return getStsAppModule();
		} else if (appName.toLowerCase().equals("ops")) {
			return getOpsAppModule();
		} else if (appName.toLowerCase().equals("promos")) {
			return getPromosAppModule();
		}
		return getDtaAppModule();
	}

	/**
	 * Looks at the NPP module whatever the active application is, unlike isLagunitasMode, which
	 * also requires the active module to be NPP.
	 */
	public boolean hasLagunitas() {
		return getNppAppModule() != null && getNppAppModule().getSupplierName() != null
				&& getNppAppModule().getSupplierName().equals("Lagunitas");
	}

	public boolean isLagunitasMode() {
		// getActiveAppModule is called up to three times here. Each call can throw when no
		// applications exist and can set the default active name.
		return getActiveAppModule() instanceof NppAppModule
				&& ((NppAppModule) getActiveAppModule()).getSupplierName() != null
				&& ((NppAppModule) getActiveAppModule()).getSupplierName().equals("Lagunitas");
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public Brand[] getRawBrands() {
		return rawBrands;
	}

	public void setRawBrands(Brand[] rawBrands) {
		this.rawBrands = rawBrands;
	}

	public DtaAppModule getDtaAppModule() {
		return dtaAppModule;
	}

	public void setDtaAppModule(DtaAppModule dtaAppModule) {
		this.dtaAppModule = dtaAppModule;
	}

	public ThsAppModule getThsAppModule() {
		return thsAppModule;
	}

	public void setThsAppModule(ThsAppModule thsAppModule) {
		this.thsAppModule = thsAppModule;
	}

	public OppAppModule getOppAppModule() {
		return oppAppModule;
	}

	public void setOppAppModule(OppAppModule oppAppModule) {
		this.oppAppModule = oppAppModule;
	}

	public PromosAppModule getPromosAppModule() {
		return promosAppModule;
	}

	public void setPromosAppModule(PromosAppModule promosAppModule) {
		this.promosAppModule = promosAppModule;
	}

	public NppAppModule getNppAppModule() {
		return nppAppModule;
	}

	public void setNppAppModule(NppAppModule nppAppModule) {
		this.nppAppModule = nppAppModule;
	}

	public MgrAppModule getMgrAppModule() {
		return mgrAppModule;
	}

	public void setMgrAppModule(MgrAppModule mgrAppModule) {
		this.mgrAppModule = mgrAppModule;
	}

	public StsAppModule getStsAppModule() {
		return stsAppModule;
	}

	public void setStsAppModule(StsAppModule stsAppModule) {
		this.stsAppModule = stsAppModule;
	}

	public OpsAppModule getOpsAppModule() {
		return opsAppModule;
	}

	public void setOpsAppModule(OpsAppModule opsAppModule) {
		this.opsAppModule = opsAppModule;
	}

	/**
	 * Returns a new list each call, filtered from the applications array; a null or empty array
	 * gives an immutable empty list.
	 */
	public List<String> getApplications() {
		if (this.applications == null || this.applications.length == 0) {
			return Collections.emptyList();
		}

		List<String> apps = new ArrayList<>();
		for (String appName : this.applications) {
			GenericAppModule curModule = getAppModuleByName(appName);
			// A code is kept when its module is non-null, and has at least one brand type or is an
			// STS or OPS module, and also reports key values. For example, an STS module with no
			// brand types but with key values is kept, while a DTA module with an empty brand-type
			// array is dropped. Because of the DTA fallback, an unknown code is judged by the DTA
			// module.
			if (curModule != null && (
					(curModule.getBrandTypes() != null && curModule.getBrandTypes().length > 0) ||
							curModule instanceof StsAppModule ||
							curModule instanceof OpsAppModule) &&
					curModule.hasKeyValues()) {
				apps.add(appName);
			}
		}
		return apps;
	}

	public void setApplications(String[] applications) {
		this.applications = applications;
	}

	/**
	 * True only when the first history report says STS is activated; every link of the chain is
	 * null-checked first.
	 */
	public boolean isSTSActive() {
		return getStsAppModule() != null					&&
			getStsAppModule().getAppReport() != null        &&
			getStsAppModule().getAppReport().HISTORY_REPORTS != null	&&
			getStsAppModule().getAppReport().HISTORY_REPORTS.reports != null			&&
			getStsAppModule().getAppReport().HISTORY_REPORTS.reports.size() > 0		&&
			getStsAppModule().getAppReport().HISTORY_REPORTS.reports.get(0).isActivatedSTS();
	}

	public boolean isElementItemsOPP() {
		return getOppAppModule() != null			&&
				getOppAppModule().getElementItems() != null	&&
				getOppAppModule().getElementItems().length > 0;
	}

	/**
	 * Linear scan for an element item whose brand_type equals id. id must be non-null, and the
	 * result is false when OPP has no element items.
	 */
	public boolean isElementItemsForBrandTypeIdOPP(String id) {
		if (isElementItemsOPP()) {
			ElementItem[] elementItems = getOppAppModule().getElementItems();
			for (ElementItem elementItem : elementItems) {
				if (id.equals(elementItem.brand_type)) {
					return true;
				}
			}
		}
		return false;
	}

	public List<SubModule> getSubModules() {
		return this.subModules;
	}

	/**
	 * Returns the first AtlSubModule in list order, or null when the list is null or holds none.
	 */
	public AtlSubModule getAtlModule() {
		AtlSubModule result = null;
		if (this.subModules != null) {
			for (SubModule module : this.subModules) {
				if (module instanceof AtlSubModule) {
					result = (AtlSubModule) module;
					break;
				}
			}
		}
		return result;
	}
}
