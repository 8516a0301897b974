package com.mibedor.cpgcamera.managers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Debug;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mibedor.cpgcamera.application.CpgApplication;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.beans.OPSBeans;
import com.mibedor.cpgcamera.API.volley.ATL.SubModuleDeserializer;
import com.mibedor.cpgcamera.API.volley.ATL.SubModuleSerializer;
import com.mibedor.cpgcamera.API.volley.Location;
import com.mibedor.cpgcamera.API.volley.LoginResponse;
import com.mibedor.cpgcamera.API.volley.RolesResponse;
import com.mibedor.cpgcamera.API.volley.RoutesResponse;
import com.mibedor.cpgcamera.API.volley.ValidateDomainResponse;
import com.mibedor.cpgcamera.API.volley.Warehouse;
import com.mibedor.cpgcamera.API.volley.profile.entities.ProfileInfo;
import com.mibedor.cpgcamera.API.volley.promos.entities.PromoReport;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.MgrAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;
import com.mibedor.cpgcamera.modules.OppAppModule;
import com.mibedor.cpgcamera.modules.OpsAppModule;
import com.mibedor.cpgcamera.modules.PromosAppModule;
import com.mibedor.cpgcamera.modules.StsAppModule;
import com.mibedor.cpgcamera.modules.ThsAppModule;
import com.mibedor.cpgcamera.modules.sub.SubModule;
import com.mibedor.cpgcamera.utils.ImagePickerUtils;
import com.mibedor.cpgcamera.utils.PhotoData;
import com.mibedor.cpgcamera.utils.PromoReportPhotos;
import com.mibedor.cpgcamera.utils.PromoReportFormatter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.BaseActivity;
import unnamed.MetadataTracker;
import unnamed.ScreenObserver;

/**
 * The signed-in user's session and the report being made. The session lives in static fields
 * (User) and is kept in the "CPGCAMERA" preferences, one key per field, so it outlives the
 * process: saveSession/loadSession write and read it all, saveUserPreferences only the user's
 * identity. The report classes are nested here.
 */
public class SessionManager {
    /**
     * Every key this class writes lives in this one file, including the report histories and the
     * keys passed to the put and get helpers, so a new key must not reuse a session key name.
     */
    private static final String PREFERENCES = "CPGCAMERA";
    /**
     * Used for every JSON value of the session and of the current report; the two adapters handle
     * values declared as SubModule when they are written and read back.
     */
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(SubModule.class, new SubModuleDeserializer())
            .registerTypeAdapter(SubModule.class, new SubModuleSerializer()).create();

    /**
     * Holds the last bitmap decoded by getPhotoBitmap with downscaling, together with the file
     * name it came from; clearAddingData swaps in an empty cache so the next request decodes
     * again.
     */
    public static BitmapCache CURRENT_PHOTO_CACHE = new BitmapCache();
    /**
     * Most recent first, as kept by addRecentlyUsedLocation; saved as JSON under
     * RECENTLY_USED_LOCATIONS and reset to an empty list by User.Clear.
     */
    public static ArrayList<Location> RECENTLY_USED_LOCATIONS = new ArrayList<>();
    /**
     * Written by Gson under REPORT_CURRENT in saveSession and rebuilt in loadSession; null means
     * no report is under way.
     */
    private static CPGReport currentReport;

    public static CPGReport getCurrentReport() {
        return currentReport;
    }

    public static void setCurrentReport(CPGReport report) {
        currentReport = report;
    }

    /**
     * Drops the half-entered brand, bar and promotion of the current report and the cached photo.
     */
    public static void clearAddingData() {
        // The old cache object is replaced without calling recycle() on its bitmap.
        CURRENT_PHOTO_CACHE = new BitmapCache();
        // Without a report only the photo cache is reset.
        if (currentReport != null) {
            currentReport.setAddingBrandData(null);
            currentReport.clearAddingTHSData();
            currentReport.clearAddingOPPData();
        }
    }

    /**
     * A copy, never null; change it and hand it back through setRecentlyUsedLocations.
     */
    public static ArrayList<Location> getRecentlyUsedUniqueLocations() {
        return new ArrayList<>(RECENTLY_USED_LOCATIONS);
    }

    public static void setRecentlyUsedLocations(ArrayList<Location> locations) {
        // Stores a copy, so later changes to the caller's list do not reach the stored one until
        // it is passed in again.
        RECENTLY_USED_LOCATIONS = new ArrayList<>(locations);
    }

    /**
     * Puts the location first, dropping an entry of the same name, so each store is listed once.
     */
    public static void addRecentlyUsedLocation(ArrayList<Location> locations, Location location) {
        // Walks backwards so that removing index i leaves the indexes still to visit unchanged; a
        // forward loop would skip the entry after each removal. Example: ["Shop", "shop", "Bar"]
        // plus a location named "SHOP" becomes ["SHOP", "Bar"].
        for (int i = locations.size() - 1; i >= 0; i--) {
            // Entries without a name are never removed, and a location whose own name is null
            // removes nothing, since equalsIgnoreCase(null) is false.
            if (locations.get(i).name != null && locations.get(i).name.equalsIgnoreCase(location.name)) {
                locations.remove(i);
            }
        }
        // Inserted at index 0 of the list passed in, which the caller then hands to
        // setRecentlyUsedLocations; the list is not capped here, so its length grows with each new
        // store.
        locations.add(0, location);
    }

    /**
     * The stock icon shown for a brand without a logo, by the activities the brand supports.
     */
    public static int getBrandIcon(CPGAPI.Brand brand) {
        // A null brand is switched as 0 and so gets the default icon, as does any value other than
        // the four listed cases.
        switch (brand != null ? brand.supported_types : 0) {
            case 1:
                return R.drawable.ic_brand_stock_audit;
            case 2:
                return R.drawable.ic_brand_stock_pplan;
            case 3:
                return R.drawable.ic_brand_stock_promo;
            case 7:
                return R.drawable.ic_brand_stock_photo;
            default:
                return R.drawable.ic_activities_other;
        }
    }

    /** Callers whose screen may be gone pass null: the application's preferences are the same file. */
    private static SharedPreferences preferences(Context context) {
        return (context != null ? context : CpgApplication.getInstance()).getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void putStringPreference(Context context, String key, String value) {
        // apply() updates the in-memory preferences at once and writes the file in the background,
        // so a read through preferences() right after already sees the value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void putIntPreference(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static void putLongPreference(Context context, String key, long value) {
        preferences(context).edit().putLong(key, value).apply();
    }

    /**
     * A key never written reads as 0.
     */
    public static int getIntPreference(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    /**
     * A key never written reads as 0; pairs with putLongPreference.
     */
    public static long getLongValue(Context context, String key) {
        return preferences(context).getLong(key, 0L);
    }

    /**
     * The user's identity and choices that belong to them rather than to one session.
     */
    public static void saveUserPreferences(Context context) {
        // All these keys go into one edit and one apply(), so they change together. CONFIG and
        // profile are stored as Gson JSON; a null object is written as the JSON text null, which
        // loadSession parses back to null.
        preferences(context).edit()
                .putString("EMAIL", User.EMAIL)
                .putString("FIRST_NAME", User.FIRST_NAME)
                .putString("LAST_NAME", User.LAST_NAME)
                .putString("USER_EMAIL_CACHE", User.USER_EMAIL_CACHE)
                .putString("USER_ID", User.USER_ID)
                .putString("USER_AUTH_CONFIG", GSON.toJson(User.CONFIG))
                .putString("USER_PROFILE", GSON.toJson(User.profile))
                .putBoolean("AGREED_TO_TERMS_2", User.AGREED_TO_TERMS_2)
                .putBoolean("RESET_FLAG_AGREED_TO_TERMS_2", User.RESET_FLAG_AGREED_TO_TERMS_2)
                .putInt("USER_DEFAULT_ROTATION", User.DEFAULT_PHOTO_ROTATION)
                .apply();
    }

    /**
     * Everything loadSession reads back: the user, the chosen domain, branch, role and route, the
     * login metadata, the navigation state, the recent stores and the report in progress.
     */
    public static void saveSession(Context context) {
        // The identity keys are committed by their own apply() first; the rest below is a second
        // edit, so the two parts are committed separately.
        saveUserPreferences(context);
        // Coordinates are stored as text through String.valueOf and parsed back with
        // Float.parseFloat in loadSession. putString with a null value removes the key, so after
        // User.Clear the reads in loadSession fall back to their defaults.
        preferences(context).edit()
                .putBoolean("LOGGED_IN", User.LOGGED_IN)
                .putLong("LOGIN_TIMESTAMP", User.LOGIN_TIMESTAMP)
                .putBoolean("RELOGIN_REQUIRED", User.RELOGIN_REQUIRED)
                .putString("DOMAIN_PIN", User.DOMAIN_PIN)
                .putString("WAREHOUSE_ID", User.WAREHOUSE_ID)
                .putString("WAREHOUSE_NAME", User.WAREHOUSE_NAME)
                .putString("WAREHOUSE_PIN", User.WAREHOUSE_PIN)
                .putString("WAREHOUSE_TO_VERIFY", User.WAREHOUSE_TO_VERIFY)
                .putString("WAREHOUSE_NAME_TO_VERIFY", User.WAREHOUSE_NAME_TO_VERIFY)
                .putBoolean("WAREHOUSE_IS_AUTH_NEEDED", User.WAREHOUSE_IS_AUTH_NEEDED)
                .putString("WAREHOUSES", GSON.toJson(User.WAREHOUSES))
                .putString("PRESELECTED_WAREHOUSE", GSON.toJson(User.PRESELECTED_WAREHOUSE))
                .putString("ROLES", GSON.toJson(User.ROLES))
                .putString("ROLE_ID", User.ROLE_ID)
                .putString("ROLE_PIN", User.ROLE_PIN)
                .putString("INDUSTRY_ROLE_ID", User.INDUSTRY_ROLE_ID)
                .putString("ROUTES", GSON.toJson(User.ROUTES))
                .putString("ROUTE_ID", User.ROUTE_ID)
                .putString("ROUTE", User.ROUTE)
                .putString("LOGIN_RESPONSE", GSON.toJson(User.LOGIN_RESPONSE))
                .putString("USER_LOCATIONS_RESPONSE_HASH", User.LOCATIONS_RESPONSE_HASH)
                .putString("USER_BRANDS_RESPONSE_HASH", User.ALL_BRANDS_HASH)
                .putString("ACTIVE_APP_MODULE_NAME", User.ACTIVE_APP_MODULE_NAME)
                .putInt("SELECTED_NAVIGATION_DRAWER_POSITION", User.NAVIGATION_POSITION)
                .putInt("SELECTED_NAVIGATION_DRAWER_GROUP_POSITION", User.NAVIGATION_GROUP_POSITION)
                .putInt("SELECTED_NAVIGATION_DRAWER_CHILD_POSITION", User.NAVIGATION_CHILD_POSITION)
                .putString("LAST_CACHED_LOCATION", User.LAST_CACHED_LOCATION)
                .putString("LAST_CACHED_LOCATION_LATITUDE", String.valueOf(User.LAST_CACHED_LOCATION_LATITUDE))
                .putString("LAST_CACHED_LOCATION_LONGITUDE", String.valueOf(User.LAST_CACHED_LOCATION_LONGITUDE))
                .putLong("LAST_TIME_USER_CANCELED_APP_UPDATE_DIALOG", User.LAST_TIME_USER_CANCELED_APP_UPDATE_DIALOG)
                .putString("RECENTLY_USED_LOCATIONS", GSON.toJson(RECENTLY_USED_LOCATIONS))
                .putString("REPORT_CURRENT", GSON.toJson(currentReport))
                .apply();
    }

    public static void loadSession(Context context) {
        SharedPreferences p = preferences(context);
        // The identity fields default to their current in-memory value, so a missing key keeps
        // what the process already has, while the session fields further down default to null,
        // false or 0 and are therefore reset when their key is absent.
        User.EMAIL = p.getString("EMAIL", User.EMAIL);
        User.FIRST_NAME = p.getString("FIRST_NAME", User.FIRST_NAME);
        User.LAST_NAME = p.getString("LAST_NAME", User.LAST_NAME);
        User.USER_EMAIL_CACHE = p.getString("USER_EMAIL_CACHE", User.USER_EMAIL_CACHE);
        User.USER_ID = p.getString("USER_ID", User.USER_ID);
        // Object values are parsed from their JSON text; a key holding the text null, as written
        // for a null object, gives null back.
        User.CONFIG = GSON.fromJson(p.getString("USER_AUTH_CONFIG", ""), ValidateDomainResponse.class);
        User.profile = GSON.fromJson(p.getString("USER_PROFILE", ""), ProfileInfo.class);
        User.AGREED_TO_TERMS_2 = p.getBoolean("AGREED_TO_TERMS_2", User.AGREED_TO_TERMS_2);
        User.RESET_FLAG_AGREED_TO_TERMS_2 = p.getBoolean("RESET_FLAG_AGREED_TO_TERMS_2", User.RESET_FLAG_AGREED_TO_TERMS_2);
        User.DEFAULT_PHOTO_ROTATION = p.getInt("USER_DEFAULT_ROTATION", User.DEFAULT_PHOTO_ROTATION);
        User.LOGGED_IN = p.getBoolean("LOGGED_IN", false);
        User.LOGIN_TIMESTAMP = p.getLong("LOGIN_TIMESTAMP", 0L);
        User.RELOGIN_REQUIRED = p.getBoolean("RELOGIN_REQUIRED", false);
        User.DOMAIN_PIN = p.getString("DOMAIN_PIN", null);
        User.WAREHOUSE_ID = p.getString("WAREHOUSE_ID", null);
        User.WAREHOUSE_NAME = p.getString("WAREHOUSE_NAME", null);
        User.WAREHOUSE_PIN = p.getString("WAREHOUSE_PIN", null);
        User.WAREHOUSE_TO_VERIFY = p.getString("WAREHOUSE_TO_VERIFY", null);
        User.WAREHOUSE_NAME_TO_VERIFY = p.getString("WAREHOUSE_NAME_TO_VERIFY", null);
        User.WAREHOUSE_IS_AUTH_NEEDED = p.getBoolean("WAREHOUSE_IS_AUTH_NEEDED", false);
        User.WAREHOUSES = GSON.fromJson(p.getString("WAREHOUSES", ""), Warehouse[].class);
        User.PRESELECTED_WAREHOUSE = GSON.fromJson(p.getString("PRESELECTED_WAREHOUSE", ""), Warehouse.class);
        User.ROLES = GSON.fromJson(p.getString("ROLES", ""), RolesResponse.Roles[].class);
        User.ROLE_ID = p.getString("ROLE_ID", null);
        User.ROLE_PIN = p.getString("ROLE_PIN", null);
        User.INDUSTRY_ROLE_ID = p.getString("INDUSTRY_ROLE_ID", null);
        User.ROUTES = GSON.fromJson(p.getString("ROUTES", ""), RoutesResponse.Routes[].class);
        User.ROUTE_ID = p.getString("ROUTE_ID", null);
        User.ROUTE = p.getString("ROUTE", null);
        User.LOGIN_RESPONSE = GSON.fromJson(p.getString("LOGIN_RESPONSE", ""), LoginResponse.class);
        User.LOCATIONS_RESPONSE_HASH = p.getString("USER_LOCATIONS_RESPONSE_HASH", null);
        User.ALL_BRANDS_HASH = p.getString("USER_BRANDS_RESPONSE_HASH", null);
        User.ACTIVE_APP_MODULE_NAME = p.getString("ACTIVE_APP_MODULE_NAME", null);
        User.NAVIGATION_POSITION = p.getInt("SELECTED_NAVIGATION_DRAWER_POSITION", 0);
        User.NAVIGATION_GROUP_POSITION = p.getInt("SELECTED_NAVIGATION_DRAWER_GROUP_POSITION", 0);
        User.NAVIGATION_CHILD_POSITION = p.getInt("SELECTED_NAVIGATION_DRAWER_CHILD_POSITION", 0);
        User.LAST_CACHED_LOCATION = p.getString("LAST_CACHED_LOCATION", null);
        // The default "0" parses to 0.0, and any text written by String.valueOf(float) parses back
        // to the same float.
        User.LAST_CACHED_LOCATION_LATITUDE = Float.parseFloat(p.getString("LAST_CACHED_LOCATION_LATITUDE", "0"));
        User.LAST_CACHED_LOCATION_LONGITUDE = Float.parseFloat(p.getString("LAST_CACHED_LOCATION_LONGITUDE", "0"));
        User.LAST_TIME_USER_CANCELED_APP_UPDATE_DIALOG = p.getLong("LAST_TIME_USER_CANCELED_APP_UPDATE_DIALOG", 0L);
        Location[] recentLocations = GSON.fromJson(p.getString("RECENTLY_USED_LOCATIONS", ""), Location[].class);
        // A null parse result becomes an empty list, so code that iterates RECENTLY_USED_LOCATIONS
        // after a load never meets null.
        RECENTLY_USED_LOCATIONS = recentLocations != null ? new ArrayList<>(Arrays.asList(recentLocations)) : new ArrayList<Location>();
        // Gson builds the report through its no-argument constructor, which registers a new
        // ScreenObserver with BaseActivity; the observer field is transient, so background time
        // counted before the process ended is not carried over.
        currentReport = GSON.fromJson(p.getString("REPORT_CURRENT", ""), CPGReport.class);
    }

    /**
     * Reads the saved session back only when the process has lost it; a live session is kept.
     */
    public static void resumeSession(Context context) {
        // LOGIN_RESPONSE serves as the marker: when it is null the stored values are read back,
        // otherwise the values in memory are kept even if the file differs from them.
        if (User.LOGIN_RESPONSE == null) {
            loadSession(context);
        }
    }

    /**
     * Without a signed-in session there is nothing to show: the login screen opens instead.
     */
    public static void checkSession(Activity activity) {
        // Either a false LOGGED_IN or a missing LOGIN_RESPONSE sends the user out; the package's
        // launch intent starts the launcher activity and finish() removes the current screen from
        // the back stack.
        if (!User.LOGGED_IN || User.LOGIN_RESPONSE == null) {
            activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()));
            activity.finish();
        }
    }

    /**
     * Writes the report history of every module the login response holds, each under its own key.
     */
    public static void saveReportHistory(Context context) {
        // Without a login response there are no modules to read, so nothing is written.
        if (User.LOGIN_RESPONSE == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences(context).edit();
        // names and modules are parallel arrays in the same order; names[i] gives the key suffix
        // for modules[i], so index 7 writes REPORT_HISTORY_PROMOS.
        String[] names = {"dta", "ths", "opp", "npp", "mgr", "sts", "ops", "promos"};
        GenericAppModule[] modules = {User.LOGIN_RESPONSE.getDtaAppModule(), User.LOGIN_RESPONSE.getThsAppModule(),
                User.LOGIN_RESPONSE.getOppAppModule(), User.LOGIN_RESPONSE.getNppAppModule(), User.LOGIN_RESPONSE.getMgrAppModule(),
                User.LOGIN_RESPONSE.getStsAppModule(), User.LOGIN_RESPONSE.getOpsAppModule(), User.LOGIN_RESPONSE.getPromosAppModule()};
        for (int i = 0; i < names.length; i++) {
            // Modules the login response does not hold are skipped, and their previously stored
            // history stays in the file unchanged.
            if (modules[i] != null) {
                // Each history is serialised by a plain Gson instance, not by GSON with its
                // SubModule adapters; toUpperCase(Locale.US) keeps the key the same whatever the
                // device language.
                editor.putString("REPORT_HISTORY_" + names[i].toUpperCase(Locale.US), new Gson().toJson(modules[i].getAppReport().HISTORY_REPORTS));
            }
        }
        // One apply() for all modules, so the histories are committed together.
        editor.apply();
    }

    /**
     * The signed-in user and the choices made on the way in. Clear resets it for the next login.
     */
    public static class User {
        /**
         * Checked by checkSession together with LOGIN_RESPONSE; stored under LOGGED_IN and reset
         * to false by Clear.
         */
        public static boolean LOGGED_IN;
        public static long LOGIN_TIMESTAMP;
        public static boolean RELOGIN_REQUIRED;
        public static String EMAIL;
        public static String FIRST_NAME;
        public static String LAST_NAME;
        public static String USER_ID;
        /**
         * The e-mails signed in on this device, separated by ";".
         */
        public static String USER_EMAIL_CACHE = "";
        /**
         * Passed to ImagePickerUtils for the title and the logo drawn into the header of every
         * rendered report image.
         */
        public static ValidateDomainResponse CONFIG;
        public static String DOMAIN_PIN;
        public static boolean AGREED_TO_TERMS_2;
        public static boolean RESET_FLAG_AGREED_TO_TERMS_2;
        public static Warehouse[] WAREHOUSES;
        public static Warehouse PRESELECTED_WAREHOUSE;
        public static String WAREHOUSE_TO_VERIFY;
        public static String WAREHOUSE_NAME_TO_VERIFY;
        public static boolean WAREHOUSE_IS_AUTH_NEEDED;
        public static String WAREHOUSE_ID;
        public static String WAREHOUSE_NAME;
        public static String WAREHOUSE_PIN;
        public static RolesResponse.Roles[] ROLES;
        public static String ROLE_ID;
        public static String ROLE_PIN;
        public static String INDUSTRY_ROLE_ID;
        public static RoutesResponse.Routes[] ROUTES;
        public static String ROUTE_ID;
        public static String ROUTE;
        /**
         * Its getActiveAppModule() decides most behaviour of CPGReport; resumeSession and
         * checkSession treat null as no session.
         */
        public static LoginResponse LOGIN_RESPONSE;
        public static String LOCATIONS_RESPONSE_HASH;
        public static String ALL_BRANDS_HASH;
        public static String ACTIVE_APP_MODULE_NAME;
        public static int NAVIGATION_POSITION;
        public static int NAVIGATION_GROUP_POSITION;
        public static int NAVIGATION_CHILD_POSITION;
        /**
         * Copied into each new CPGReport's photo_rotation when that report is created; Clear
         * leaves it as it is.
         */
        public static int DEFAULT_PHOTO_ROTATION;
        public static String LAST_CACHED_LOCATION;
        /**
         * Persisted as text under LAST_CACHED_LOCATION_LATITUDE, unlike the device coordinates
         * below, which are not persisted.
         */
        public static float LAST_CACHED_LOCATION_LATITUDE;
        public static float LAST_CACHED_LOCATION_LONGITUDE;
        /**
         * Neither these two nor the notification fields below are written by saveSession, so they
         * are empty again after the process restarts.
         */
        public static double DEVICE_LOCATION_LATITUDE;
        public static double DEVICE_LOCATION_LONGTITUDE;
        public static long LAST_TIME_USER_CANCELED_APP_UPDATE_DIALOG;
        public static CPGAPI.DSOF NOTIFICATIONS;
        public static CPGAPI.DSOF.Account NOTIFICATION_CURRENT_ACCOUNT;
        /**
         * Package-private; code outside this package goes through getProfile and setProfile.
         * Stored as JSON under USER_PROFILE and read by drawFinalPhoto for promotion headers.
         */
        static ProfileInfo profile;

        public static ProfileInfo getProfile() {
            return profile;
        }

        public static void setProfile(ProfileInfo profile) {
            User.profile = profile;
        }

        /**
         * Signs the user out: the session and the report in progress are dropped, in memory and in
         * the preferences. The e-mails used on this device and the photo rotation stay.
         */
        public static void Clear(Context context) {
            // Every field is reset before saveSession runs, so the file receives the cleared
            // values; fields not reset here, such as LAST_TIME_USER_CANCELED_APP_UPDATE_DIALOG,
            // are written back as they are.
            LOGGED_IN = false;
            LOGIN_TIMESTAMP = 0L;
            RELOGIN_REQUIRED = false;
            EMAIL = null;
            FIRST_NAME = null;
            LAST_NAME = null;
            USER_ID = null;
            CONFIG = null;
            DOMAIN_PIN = null;
            AGREED_TO_TERMS_2 = false;
            RESET_FLAG_AGREED_TO_TERMS_2 = false;
            WAREHOUSES = null;
            PRESELECTED_WAREHOUSE = null;
            WAREHOUSE_TO_VERIFY = null;
            WAREHOUSE_NAME_TO_VERIFY = null;
            WAREHOUSE_IS_AUTH_NEEDED = false;
            WAREHOUSE_ID = null;
            WAREHOUSE_NAME = null;
            WAREHOUSE_PIN = null;
            ROLES = null;
            ROLE_ID = null;
            ROLE_PIN = null;
            INDUSTRY_ROLE_ID = null;
            ROUTES = null;
            ROUTE_ID = null;
            ROUTE = null;
            LOGIN_RESPONSE = null;
            LOCATIONS_RESPONSE_HASH = null;
            ALL_BRANDS_HASH = null;
            ACTIVE_APP_MODULE_NAME = null;
            NAVIGATION_POSITION = 0;
            NAVIGATION_GROUP_POSITION = 0;
            NAVIGATION_CHILD_POSITION = 0;
            LAST_CACHED_LOCATION = null;
            LAST_CACHED_LOCATION_LATITUDE = 0f;
            LAST_CACHED_LOCATION_LONGITUDE = 0f;
            NOTIFICATIONS = null;
            NOTIFICATION_CURRENT_ACCOUNT = null;
            profile = null;
            // The recent stores and the report belong to the outer class but are reset here too,
            // so the next user who signs in does not inherit them.
            RECENTLY_USED_LOCATIONS = new ArrayList<>();
            currentReport = null;
            // Must stay last: it writes the state just reset to the preferences.
            saveSession(context);
        }
    }

/**
 * Serialised whole with Gson under REPORT_CURRENT, so every non-transient field, including bars,
 * promotions and photos, survives a restart. Its fields feed drawFinalPhoto, which renders the
 * captioned upload image, getPhotoBitmapThumb for list thumbnails, and isReportUploaded, which
 * decides per module whether anything is still pending.
 */
public static class CPGReport {
    public boolean isThematicsAvailable = false;
    public String thematicID, thematicDisplayName;
    /**
     * true means the report itself still waits for upload; isReportUploaded needs it false for
     * every module type it handles.
     */
    public boolean upload_later = true;
    public List<CPGReportData> data = new ArrayList<>();
    public List<String> emails = new ArrayList<>();
    /**
     * Set when the report object is created; date_string_server below is formatted from it once
     * and never updated afterwards.
     */
    public Date startDate = new Date();
    public int id;
    public long realLocationID;
    public String locationID;
    public String location_name;
    /**
     * Formatted as month/day/two-digit year and 24-hour time, using the device's default locale
     * and time zone.
     */
    public String date_string_server = new SimpleDateFormat("MM/dd/yy HH:mm").format(startDate);
    public String date_string = date_string_server;
    public String photo_filename;
    public String gps_lat;
    public String gps_lng;
    public String uniqueID;
    public String location_address_full;
    public String location_name_API;
    public String location_city_state;
    public String location_type_ID;
    public String account_number;
    public String route;
    private String warehouse;
    /**
     * Zero makes a THS report count as uploaded on the report flag alone, and makes
     * getPhotoBitmapThumb show the collected-value icon instead of a bar photo.
     */
    public int taps_amount;
    public String instore_location_name;
    public String instore_bar_type_name;
    public String instore_bar_type_id;
    /**
     * Taken from the user's default when the report is created; later changes to that default do
     * not reach existing reports.
     */
    public int photo_rotation = SessionManager.User.DEFAULT_PHOTO_ROTATION;
    public boolean offline_mode;

    /**
     * Finished bars and promotions; the item being entered waits in addingTHSData or addingOPPData
     * until setAddingTHSDataToTHSData or setAddingOPPDataToOPPData appends it.
     */
    private ArrayList<THSCPGReportData> thsData = new ArrayList<>();
    private ArrayList<OPPCPGReportData> oppData = new ArrayList<>();
    private ArrayList<PhotoData> photoFiles = new ArrayList<>();
    /**
     * Created by the first addTempNestedTHSReport; isReportUploaded checks these for OPS reports
     * through the root screen flow.
     */
    private List<CPGReport> nestedTHSReports;
    private CPGReport runningNestedCPGReport;
    private OPSBeans.OPSScreenFlow rootOPSScreenFlow;

    private CPGReportData addingBrandData;
    private THSCPGReportData addingTHSData;
    private THSCPGReportData editingTHSData;
    private OPPCPGReportData addingOPPData;
    private OPPCPGReportData editingOPPData;
    private String promotionTypeName;
    private String promotionTypeID;
    private boolean isSupportBrands;
    private boolean isYoungsMarketSurvey;
    private String userEmail;
    private String userName;
    private String userLastName;
    private int ratingValue;
    private int score;
    private PhotoData checkInPhoto;
    private PhotoData checkOutPhoto;

    private long startSessionTime;
    private long endSessionTime;
    private boolean activatedSTS;

    private Location lastLocation;
    private long parentControlCategory;

    private int price_type = 5;

    /**
     * Holds setDuration's argument divided by 1000 with integer division.
     */
    private long duration;

    /**
     * Holds setDuration's argument minus the observer's background time, without the division
     * applied to duration.
     */
    private long durationInForeground;

    private ArrayList<CPGAPI.Action> selectedAction = new ArrayList<>();

    /**
     * Transient, so Gson neither writes nor reads it; every constructor call registers a fresh one
     * with BaseActivity.
     */
    private transient ScreenObserver observer;

    /**
     * IDs looked up with MgrAppModule.getCommentById when drawFinalPhoto writes the comment lines;
     * IDs the module does not know are skipped there.
     */
    private List<String> selectedCommentsIDs = new ArrayList<>();

    /**
     * It's a variable that contains all promotional information
     */
    private PromoReport promoReport;

    /**
     * A report counts as a promotions report exactly when promoReport is set.
     */
    public boolean isPromoReport() {
        return promoReport != null;
    }

    public PromoReport getPromoReport() {
        return promoReport;
    }

    public void setPromoReport(PromoReport promoReport) {
        this.promoReport = promoReport;
    }

    public long getParentControlCategory() {
        return parentControlCategory;
    }

    public void setParentControlCategory(long parentControlCategory) {
        this.parentControlCategory = parentControlCategory;
    }

    public boolean isYoungsMarketSurvey() {
        return isYoungsMarketSurvey;
    }

    public void setYoungsMarketSurvey(boolean m) {
        isYoungsMarketSurvey = m;
    }

    public String getLocationID() {
        return locationID;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<CPGReport> getNestedTHSReports() {
        return nestedTHSReports;
    }

    public void addTempNestedTHSReport(CPGReport nestedTHSReport) {
        if (nestedTHSReports == null) nestedTHSReports = new ArrayList<>();
        // A report that already passes the THS upload check is rejected with
        // IllegalArgumentException, so only pending bar reports get attached.
        if(nestedTHSReport.isReportUploaded(new ThsAppModule())) throw new IllegalArgumentException();
        nestedTHSReports.add(nestedTHSReport);
    }

    public CPGReport getRunningNestedCPGReport() {
        return runningNestedCPGReport;
    }

    public void setRunningNestedCPGReport(CPGReport runningNestedCPGReport) {
        this.runningNestedCPGReport = runningNestedCPGReport;
    }

    public OPSBeans.OPSScreenFlow getRootOPSScreenFlow() {
        return rootOPSScreenFlow;
    }

    public void setRootOPSScreenFlow(OPSBeans.OPSScreenFlow flow) {
        this.rootOPSScreenFlow = flow;
    }

    public boolean isReportUploaded() {
        // Uses the module active now, not the one the report was made under; LOGIN_RESPONSE must
        // be loaded or this throws.
        return isReportUploaded(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule());
    }

    public boolean isReportUploaded(GenericAppModule module) {
        // These four module types have no per-item upload state, so the report flag decides alone.
        if (module instanceof DtaAppModule || module instanceof MgrAppModule || module instanceof NppAppModule || module instanceof StsAppModule) {
            return !upload_later;
        }
        if (module instanceof ThsAppModule) {
            // A report without taps has no bar items to wait for.
            if (taps_amount == 0) {
                return !upload_later;
            } else {
                if (upload_later) {
                    return false;
                } else {
                    // Every bar must have both its data flag and its image flag cleared; one
                    // pending bar keeps the whole report pending. Example: two bars, one with
                    // upload_image_later still true, gives false.
                    for (THSCPGReportData f : thsData) {
                        if (f.isUpload_later() || f.isUpload_image_later()) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        }
        if (module instanceof OppAppModule) {
            if (upload_later) {
                return false;
            } else {
                for (OPPCPGReportData f : oppData) {
                    // Besides the two flags, a promotion without brands needs every additional
                    // photo uploaded, as isUploadedAllAdditionalPhotos decides.
                    if (f.isUpload_later() || f.isUpload_image_later() || !f.isUploadedAllAdditionalPhotos()) {
                        return false;
                    }
                }
                return true;
            }
        }
        if (module instanceof OpsAppModule) {
            if (upload_later) {
                return false;
            } else {
                // Collects every data item that has a photo from the whole screen-flow tree;
                // without a root the list stays empty and this check passes.
                ArrayList<OPSBeans.OPSScreenFlow.OPSDataItemWithScreenID> alldatas = new ArrayList<>();
                OPSBeans.OPSScreenFlow root = getRootOPSScreenFlow();

                if (root != null) {
                    root.fillWithDataItemsWithPhotos(alldatas);
                }

                for (OPSBeans.OPSScreenFlow.OPSDataItemWithScreenID a : alldatas) {
                    if (!a.getItem().isPhotoUploaded()) {
                        return false;
                    }
                }

                // Only the nested bar reports that the root flow puts into filtered are checked,
                // each by the THS rules; without a root filtered stays empty and the check passes.
                if (nestedTHSReports != null && nestedTHSReports.size() > 0) {
                    ArrayList<CPGReport> filtered = new ArrayList<>();
                    if (root != null) {
                        root.filteredNestedTHSReportsToUpload(this.getNestedTHSReports(), filtered);
                    }

                    for (CPGReport r : filtered) {
                        if (!r.isReportUploaded(new ThsAppModule())) {
                            return false;
                        }
                    }
                }
                return true;
            }
        }

        // Any other module, PromosAppModule included, never counts as uploaded through this
        // method.
        return false;
    }

    public List<String> getSelectedCommentsIDs() {
        return selectedCommentsIDs;
    }

    public void setSelectedCommentsIDs(List<String> selectedCommentsIDs) {
        this.selectedCommentsIDs = selectedCommentsIDs;
    }

    /**
     * True as soon as one entry of data carries the brand flag; an empty data list gives false.
     */
    public boolean hasLagunitasBrand() {
        for (CPGReportData c : data) {
            if (c.brand_is_lagunitas) {
                return true;
            }
        }
        return false;
    }

    public int getRatingValue() {
        return ratingValue;
    }

    public void setRatingValue(int ratingValue) {
        this.ratingValue = ratingValue;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    /**
     * Also runs when Gson rebuilds the report, so every instance, new or loaded, starts with an
     * observer registered.
     */
    public CPGReport() {
        super();
        observer = new ScreenObserver();
        BaseActivity.setListener(observer);
    }

    public CPGReportData getAddingBrandData() {
        return addingBrandData;
    }

    public void setAddingBrandData(CPGReportData addingBrandData) {
        this.addingBrandData = addingBrandData;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        // Stores the argument divided by 1000 with integer division, e.g. 65400 becomes 65.
        this.duration = (duration / 1000);

        // The first call subtracts the background time, unregisters the observer and drops it; any
        // later call finds observer null and counts the whole argument as foreground time.
        if (observer != null) {
            durationInForeground = duration - observer.getTotalBackgroundTime();
            BaseActivity.clearListener(observer);
            observer = null;
        } else {
            durationInForeground = duration;
        }

        // Both trackers receive the undivided argument, tagged with the active module's identifier
        // in upper case; LOGIN_RESPONSE must be set.
        MetadataTracker.trackSentReport(duration, SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getModuleIdentifier().toUpperCase());
        MetadataTracker.trackSentReportForeground(durationInForeground, SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getModuleIdentifier().toUpperCase());
    }

    public void setAddingTHSData(THSCPGReportData addingTHSData) {
        this.addingTHSData = addingTHSData;
    }

    public void setLastTHSDataToAdding() {
        // Moves the last finished bar back into the adding slot so it can be edited; thsData must
        // not be empty, or get(-1) throws.
        addingTHSData = thsData.get(thsData.size() - 1);
        thsData.remove(thsData.size() - 1);
    }

    public void setThsData(ArrayList<THSCPGReportData> thsData) {
        this.thsData = thsData;
    }

    public void setAddingTHSDataToTHSData() {
        // Appends without clearing addingTHSData, so callers clear it afterwards, otherwise a
        // second call would append the same bar again.
        if (addingTHSData != null)
            thsData.add(addingTHSData);
    }

    public void setEditingTHSData(THSCPGReportData editingTHSData) {
        this.editingTHSData = editingTHSData;
    }

    public THSCPGReportData getAddingTHSData() {
        return addingTHSData;
    }

    public THSCPGReportData getEditingTHSData() {
        return editingTHSData;
    }

    public THSCPGReportData getBarDataForIndex(int index) {
        // An index inside thsData gives that bar; any index at or past the end gives the bar being
        // added, which may be null.
        if (getThsData() != null && index < getThsData().size()) {
            return getThsData().get(index);
        } else {
            return (getAddingTHSData() != null ? getAddingTHSData() : null);
        }
    }

    public ArrayList<THSCPGReportData> getThsData() {
        return thsData;
    }

    public int getAmountOfAllBrandsFromBarsTHS() {
        int initialInt = 0;
        // Sums the amounts of every brand in every bar with Integer.valueOf: bars holding 2 and 3,
        // plus 1, give 6. A null or non-integer amount throws NumberFormatException.
        for (THSCPGReportData f : thsData) {
            for (CPGReportData b : f.getBrandsData()) {
                initialInt += Integer.valueOf(b.amount);
            }
        }
        return initialInt;
    }

    public boolean isEditingTHSData() {
        return (editingTHSData != null);
    }

    public void clearAddingTHSData() {
        addingTHSData = null;
    }

    public void clearTHSData() {
        clearAddingTHSData();
        if (thsData != null) {
            // trimToSize also releases the list's spare capacity, not only its elements.
            thsData.clear();
            thsData.trimToSize();
        }
    }

    public void clearEditingTHSData() {
        editingTHSData = null;
    }

    public void clearPhotoFiles() {
        photoFiles.clear();
        photoFiles.trimToSize();
        // Clearing photo_filename as well makes hasPhoto and isInProgress return false afterwards.
        photo_filename = null;
    }

    public void removeElementTHSData(int index) {
        thsData.remove(index);
    }

    public int getTapsAmount() {
        return taps_amount;
    }

    public ArrayList<PhotoData> getPhotoFiles() {
        return photoFiles;
    }

    public PhotoData getLastPhotoFile() {
        if (photoFiles.isEmpty()) {
            // An empty list gets a placeholder entry added, so the method always returns an
            // element, but the list grows by one as a side effect.
            photoFiles.add(new PhotoData("name", 0));
        }
        return photoFiles.get(photoFiles.size() - 1);
    }

    public void setPhotoFiles(ArrayList<PhotoData> photoFiles) {
        // Keeps a copy, so later changes to the caller's list are not seen here.
        this.photoFiles = new ArrayList<>(photoFiles);
    }

    public void setPhotoFile(PhotoData photoFile) {
        // Appends one photo; the photos already in the list are kept.
        this.photoFiles.add(photoFile);
    }

    public void setAddingOPPDataToOPPData() {
        if (addingOPPData != null)
            oppData.add(addingOPPData);
    }

    public void setAddingOPPData(OPPCPGReportData addingOPPData) {
        this.addingOPPData = addingOPPData;
    }

    public void setLastOPPDataToAdding() {
        // Same move as setLastTHSDataToAdding for promotions; oppData must not be empty.
        addingOPPData = oppData.get(oppData.size() - 1);
        oppData.remove(oppData.size() - 1);
    }

    public void setPromotionTypeName(String promotionTypeName) {
        this.promotionTypeName = promotionTypeName;
    }

    public void setSupportBrands(boolean isSupportBrands) {
        this.isSupportBrands = isSupportBrands;
    }

    public void setPromotionTypeID(String promotionTypeID) {
        this.promotionTypeID = promotionTypeID;
    }

    public String getPromotionTypeID() {
        return promotionTypeID;
    }

    public ArrayList<OPPCPGReportData> getOppData() {
        return oppData;
    }

    public void setOppData(ArrayList<OPPCPGReportData> oppData) {
        this.oppData = oppData;
    }

    public OPPCPGReportData getEditingOPPData() {
        return editingOPPData;
    }

    public void setEditingOPPData(OPPCPGReportData editingOPPData) {
        this.editingOPPData = editingOPPData;
    }

    public OPPCPGReportData getAddingOPPData() {
        return addingOPPData;
    }

    /**
     * Same summing as for bars, so a null or non-integer amount throws NumberFormatException.
     */
    public int getAmountOfAllBrandsFromBarsOPP() {
        int initialInt = 0;
        for (OPPCPGReportData f : oppData) {
            for (CPGReportData b : f.getBrandsData()) {
                initialInt += Integer.valueOf(b.amount);
            }
        }
        return initialInt;
    }

    public String getPromotionTypeName() {
        return promotionTypeName;
    }

    public boolean isSupportBrands() {
        return isSupportBrands;
    }

    public void clearAddingOPPData() {
        addingOPPData = null;
    }

    public void clearOPPData() {
        clearAddingOPPData();
        if (oppData != null) {
            oppData.clear();
            oppData.trimToSize();
        }
    }

    public void removeElementOPPData(int index) {
        oppData.remove(index);
    }

    public boolean isEditingOPPData() {
        return (editingOPPData != null);
    }

    public void clearEditingOPPData() {
        editingOPPData = null;
    }

    public OPPCPGReportData getOPPBarDataForIndex(int index) {
        // Mirrors getBarDataForIndex: an index past the end gives the promotion being added,
        // possibly null.
        if (getOppData() != null && index < getOppData().size()) {
            return getOppData().get(index);
        } else {
            return (getAddingOPPData() != null ? getAddingOPPData() : null);
        }
    }

    public void setPriceType(int priceType) {
        this.price_type = priceType;
    }

    public int getPriceType() {
        return price_type;
    }

    public PhotoData getCheckInPhoto() {
        return checkInPhoto;
    }

    public void setCheckInPhoto(PhotoData checkInPhoto) {
        this.checkInPhoto = checkInPhoto;
    }

    public PhotoData getCheckOutPhoto() {
        return checkOutPhoto;
    }

    public void setCheckOutPhoto(PhotoData checkOutPhoto) {
        this.checkOutPhoto = checkOutPhoto;
    }

    public ArrayList<CPGAPI.Action> getSelectedAction() {
        return selectedAction;
    }

    public void setSelectedAction(ArrayList<CPGAPI.Action> selectedAction) {
        this.selectedAction = selectedAction;
    }

    public long getStartSessionTime() {
        return startSessionTime;
    }

    public void setStartSessionTime(long startSessionTime) {
        // Starting the timer marks the STS session active; setEndSessionTime clears the mark
        // again.
        activatedSTS = true;
        this.startSessionTime = startSessionTime;
    }

    public long getEndSessionTime() {
        return endSessionTime;
    }

    public void setEndSessionTime(long endSessionTime) {
        activatedSTS = false;
        this.endSessionTime = endSessionTime;
    }

    public boolean isActivatedSTS() {
        return activatedSTS;
    }

    public void setActivatedSTS(boolean activatedSTS) {
        this.activatedSTS = activatedSTS;
    }

    public boolean availableCheckPhotosForGenerate() {
        // True when at least one of the two STS photos exists, which is what drawFinalPhoto needs
        // to render an STS report.
        return (checkInPhoto != null || checkOutPhoto != null);
    }

    // 1 - check-in photo, 2 - check-out photo
    public void clearStsPhotoData(int stsType) {
        if (stsType == 1) {
            checkInPhoto = null;
        }
        if (stsType == 2) {
            checkOutPhoto = null;
        }
    }

    /**
     * Uses the same codes as clearStsPhotoData; other codes and missing photos are ignored.
     */
    public void setRotationStsPhotoData(int stsType, int rotation) {
        if (stsType == 1) {
            if (checkInPhoto != null) {
                checkInPhoto.setRotation(rotation);
            }
        }
        if (stsType == 2) {
            if (checkOutPhoto != null) {
                checkOutPhoto.setRotation(rotation);
            }
        }
    }

    public String getTimeTracked() {
        // Example: 3,725,000 ms is 1 hour and 62 minutes total, minus 60, giving "01h 02m";
        // 125,000 ms gives "02m 05s". Under one hour seconds replace hours.
        long duration = endSessionTime - startSessionTime;
        if (TimeUnit.MILLISECONDS.toHours(duration) > 0) {
            return String.format("%02dh %02dm", TimeUnit.MILLISECONDS.toHours(duration),
                    TimeUnit.MILLISECONDS.toMinutes(duration) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))
            );
        } else {
            return String.format("%02dm %02ds", TimeUnit.MILLISECONDS.toMinutes(duration) -
                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)), TimeUnit.MILLISECONDS.toSeconds(duration) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
            );
        }
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(Location lastLocation) {
        this.lastLocation = lastLocation;
    }


    @Override
    public String toString() {
        return "ID=" + id + " PHOTO=" + photo_filename + " NAME=" + location_name;
    }

    public boolean isInProgress(Context context) {
        // Needs both a chosen location and an existing photo file on disk.
        return isLocationChosen() && hasPhoto(context);
    }

    public boolean hasPhoto(Context context) {
        boolean ret = false;
        if (photo_filename == null) return ret;

        ContextWrapper cw = new ContextWrapper(context);
        // getDir creates the private Reports directory if it is missing; the photo name is
        // resolved inside that directory.
        File directory = cw.getDir("Reports", Context.MODE_PRIVATE);
        File file = new File(directory, photo_filename);
        if (!file.exists()) return ret;
        // A directory carrying the photo's name does not count as a photo.
        if (!file.isDirectory()) ret = true;
        return ret;
    }

    public boolean isLocationChosen() {
        return (location_name != null);
    }

    public String getTotalCases() {
        try {
            // Parses amounts as doubles, so decimal amounts are accepted; null amounts are
            // skipped.
            float cases = 0;
            for (CPGReportData data : this.data) {
                if (data.amount != null) {
                    cases += (float) Double.parseDouble(data.amount);
                }
            }
            // Whole totals drop the decimal part: 1.5 and 1.5 give "3 Cases", while 1.5 and 2 give
            // "3.5 Cases". Any amount that fails to parse ends in "Error".
            if ((cases % 1.0) == 0) {
                return String.valueOf((int) cases) + " Cases";
            } else {
                return String.valueOf(cases) + " Cases";
            }

        } catch (Exception e) {
            return "Error";
        }
    }

    public void setDateStringNow() {
        // Copies the text fixed when the report was created; the current time is not read.
        date_string = date_string_server;
    }

    public String getDateString() {
        return date_string_server;
    }

    public String getDateStringServer() {
        return date_string_server;
    }


    public String getCity() {
        try {
            // Text before the first comma, trimmed: "City, ST" gives "City". Text without a comma
            // is returned whole, and a null field ends in "Unknown".
            return location_city_state.split(",")[0].trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "Unknown";
        }
    }

    public String getStreet() {
        // Same rule on the full address, giving its first comma-separated part, or "Unknown" when
        // the field is null.
        try {
            return location_address_full.split(",")[0].trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "Unknown";
        }
    }

    public String getLocationString() {
        // A null field is printed as the text null by string concatenation.
        return location_name + ", " + location_city_state;
    }

    public String getLocationName() {
        return location_name;
    }

    /**
     * Two paths: with downscale the decode is cached in CURRENT_PHOTO_CACHE keyed by file name and
     * retried with growing sample sizes on memory errors; without it the full-size file is decoded
     * fresh on each call and nothing is cached.
     */
    public Bitmap getPhotoBitmap(Context context, boolean downscale) {
        if (downscale) {
            boolean cacheIsUpToDate = false;

            // The cache counts as current only when both names are set and equal.
            if (
                    SessionManager.CURRENT_PHOTO_CACHE != null &&
                            SessionManager.CURRENT_PHOTO_CACHE.photo_filename != null &&
                            photo_filename != null
            ) {
                try {
                    cacheIsUpToDate = SessionManager.CURRENT_PHOTO_CACHE.photo_filename.equals(photo_filename);
                } catch (Exception e) {
                    e.printStackTrace();
                    cacheIsUpToDate = false;
                }
            } else {
                // When either name is missing, the cached bitmap's memory is freed with recycle()
                // and the cache is replaced by an empty one.
                if (SessionManager.CURRENT_PHOTO_CACHE != null &&
                        SessionManager.CURRENT_PHOTO_CACHE.photo_data != null) {
                    SessionManager.CURRENT_PHOTO_CACHE.photo_data.recycle();
                }

                SessionManager.CURRENT_PHOTO_CACHE = new BitmapCache();
                cacheIsUpToDate = false;
            }
            if (cacheIsUpToDate) {
                return SessionManager.CURRENT_PHOTO_CACHE.photo_data;
            } else {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPurgeable = true;
                    ContextWrapper cw = new ContextWrapper(context);
                    File directory = cw.getDir("Reports", Context.MODE_PRIVATE);
                    String absolutePath = new File(directory, photo_filename).getAbsolutePath();

                    int MAX_SUPPORTED_DOWNSCALING = 8;
                    int downscalingFactor = 1;
                    // Tries sample sizes 1, 2, 4 and 8; each OutOfMemoryError is logged and the
                    // next, smaller decode is tried. Example: a 4000 by 3000 photo that fails at 1
                    // is next decoded at 2000 by 1500.
                    while (downscalingFactor <= 8) {
                        if (MAX_SUPPORTED_DOWNSCALING >= downscalingFactor) {
                            try {
                                options.inSampleSize = downscalingFactor;
                                SessionManager.CURRENT_PHOTO_CACHE.photo_filename = photo_filename;
                                SessionManager.CURRENT_PHOTO_CACHE.photo_data = BitmapFactory.decodeFile(absolutePath, options);
                                // Rotation is applied after decoding through a matrix; only
                                // positive angles rotate.
                                if ((photo_rotation > 0)) {
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(photo_rotation);
                                    SessionManager.CURRENT_PHOTO_CACHE.photo_data = Bitmap.createBitmap(SessionManager.CURRENT_PHOTO_CACHE.photo_data, 0, 0, SessionManager.CURRENT_PHOTO_CACHE.photo_data.getWidth(), SessionManager.CURRENT_PHOTO_CACHE.photo_data.getHeight(), matrix, true);
                                }
                                return SessionManager.CURRENT_PHOTO_CACHE.photo_data;
                            } catch (OutOfMemoryError e) {
                                FirebaseCrashlytics.getInstance().log("Failed to generate image with downscalingFactor " + downscalingFactor);
                            }
                        }
                        downscalingFactor *= 2;
                    }
                    // Reached only when every sample size ran out of memory; returns whatever
                    // bitmap the cache holds at that point.
                    return SessionManager.CURRENT_PHOTO_CACHE.photo_data;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        } else {
            try {
                if (photo_filename == null) {
                    return null;
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPurgeable = true;
                    ContextWrapper cw = new ContextWrapper(context);
                    File directory = cw.getDir("Reports", Context.MODE_PRIVATE);
                    String absolutePath = new File(directory, photo_filename).getAbsolutePath();
                    // decodeFile returns null for an unreadable file; with a positive rotation
                    // that null reaches createBitmap and the handler below returns null.
                    Bitmap bitmap = BitmapFactory.decodeFile(absolutePath, options);
                    if ((photo_rotation > 0)) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(photo_rotation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                    return bitmap;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public BitmapInformation getImageInformation(
            Context context,
            String imageName,
            int rotation
    ) {
        BitmapInformation information = new BitmapInformation();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        // Only the dimensions are read, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("Reports", Context.MODE_PRIVATE);
        String absolutePath = new File(directory, imageName).getAbsolutePath();
        BitmapFactory.decodeFile(absolutePath, options);
        // A quarter turn swaps the sides so layout uses the upright size: 4000 by 3000 stored with
        // rotation 90 is reported as 3000 by 4000. Other angles keep the stored size.
        if (rotation == 90 || rotation == 270) {
            int temp = options.outHeight;
            options.outHeight = options.outWidth;
            options.outWidth = temp;
        }
        information.bitmapBounds = options;
        information.imageName = imageName;
        information.rotation = rotation;
        return information;
    }

    public Bitmap getImageWithName(Context context, String imageName, int downscalingFactor) {
        // Uses the report's own rotation.
        return getImageWithName(context, imageName, downscalingFactor, photo_rotation);
    }

    public Bitmap getImageWithName(
            Context context,
            String imageName,
            int downscalingFactor,
            int rotation
    ) {
        if (imageName == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            // The decoder uses a power of two at or below this value; 4 turns 4000 by 3000 into
            // 1000 by 750.
            options.inSampleSize = downscalingFactor;

            ContextWrapper cw = new ContextWrapper(context);
            File directory = cw.getDir("Reports", Context.MODE_PRIVATE);
            String absolutePath = new File(directory, imageName).getAbsolutePath();
            Bitmap bitmap = BitmapFactory.decodeFile(absolutePath, options);
            if (rotation > 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            return bitmap;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("Failed to read the image");
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    public Bitmap getImageWithName(Context context, String imageName, int downscalingMaxAxisSideLength, boolean croppedOrNot) {
        // Uses the report's own rotation.
        return getImageWithName(context, imageName, downscalingMaxAxisSideLength, photo_rotation, croppedOrNot);
    }

    public Bitmap getImageWithName(
            Context context,
            String imageName,
            int downscalingMaxAxisSideLength,
            int rotation,
            boolean croppedOrNot
    ) {
        if (imageName == null) {
            return null;
        } else {
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the size, so calculateInSampleSize can choose the
                // sample size before any pixels are decoded.
                options.inJustDecodeBounds = true;
                ContextWrapper cw = new ContextWrapper(context);
                File directory = cw.getDir("Reports", Context.MODE_PRIVATE);
                String absolutePath = new File(directory, imageName).getAbsolutePath();
                Bitmap bitmap = BitmapFactory.decodeFile(absolutePath, options);

                options.inSampleSize = calculateInSampleSize(options, downscalingMaxAxisSideLength, croppedOrNot);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(absolutePath, options);

                // Crops the centred square whose side is the shorter edge: a 250 by 188 bitmap
                // keeps columns 31 to 218, giving 188 by 188.
                if(croppedOrNot) {
                    if (bitmap.getWidth() >= bitmap.getHeight()) {
                        bitmap = Bitmap.createBitmap(
                                bitmap,
                                bitmap.getWidth() / 2 - bitmap.getHeight() / 2,
                                0,
                                bitmap.getHeight(),
                                bitmap.getHeight()
                        );
                    } else {
                        bitmap = Bitmap.createBitmap(
                                bitmap,
                                0,
                                bitmap.getHeight() / 2 - bitmap.getWidth() / 2,
                                bitmap.getWidth(),
                                bitmap.getWidth()
                        );
                    }
                }

                // Rotation comes after the crop, so a square stays square under quarter turns.
                if (rotation > 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                return bitmap;
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log("Failed to read the image");
                FirebaseCrashlytics.getInstance().recordException(e);
                return null;
            }
        }
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int desiredSize, boolean croppedOrNot) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        // desiredHeight keeps the source aspect for the wanted width. Example: 4000 by 3000 with
        // size 200 gives desiredHeight 150; the halves 1500 and 2000 are divided by 1, 2, 4, 8 and
        // 16 while both stay above 150 and 200, giving 16.
        final int desiredHeight = desiredSize * height / width;
        int inSampleSize = 1;
        // An image already within both limits keeps sample size 1.
        if (height > desiredHeight || width > desiredSize) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > desiredHeight && (halfWidth / inSampleSize) > desiredSize) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public Bitmap getPhotoBitmapThumb(Context context, int size) {
        return getPhotoBitmapThumb(context, size, null);
    }

    public Bitmap getPhotoBitmapThumb(Context context, int size, String imagePath) {
        try {
            // The active module decides which file serves as the thumbnail; without LOGIN_RESPONSE
            // the handler returns the 1 by 1 fallback.
            GenericAppModule currentModule = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
            String imageName = null;

            if (currentModule instanceof DtaAppModule || currentModule instanceof MgrAppModule || currentModule instanceof PromosAppModule || currentModule instanceof NppAppModule) {
                imageName = photo_filename;
            }

            if (currentModule instanceof StsAppModule) {
                if (checkInPhoto != null) {
                    imageName = checkInPhoto.getFileName();
                } else if (checkOutPhoto != null) {
                    imageName = checkOutPhoto.getFileName();
                } else {
                    // An STS report without either photo shows the clock drawable instead.
                    return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_aclock);
                }
            }

            if (currentModule instanceof ThsAppModule || currentModule instanceof OpsAppModule) {
                THSCPGReportData firstBar;
                if (thsData != null && thsData.size() > 0) {
                    firstBar = thsData.get(0);
                } else {
                    firstBar = addingTHSData;
                }
                // instore_location_name is cleared as a side effect for bar, OPS and promotion
                // reports.
                instore_location_name = "";

                if (taps_amount == 0) {
                    // Without taps there is no bar photo, so the collected-value drawable is
                    // returned.
                    return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_collected_value);
                }
                // Uses the first photo of the first finished bar, or of the bar being added when
                // none is finished.
                imageName = firstBar.getPhotoFiles().get(0).getFileName();
            }

            if (currentModule instanceof OppAppModule) {
                OPPCPGReportData firstBar;
                if (oppData != null && oppData.size() > 0) {
                    firstBar = oppData.get(0);
                } else {
                    firstBar = addingOPPData;
                }
                instore_location_name = "";
                imageName = firstBar.getPhotoFiles().get(0).getFileName();
            }

            if (imageName == null) {
                throw new Exception("Loading a thumbnail with null name");
            }
            // Decodes a centred square roughly size pixels wide.
            Bitmap b = getImageWithName(context, imageName, size, true);
            if (b == null) {
                throw new Exception("Failed to read the file for thumbnail: " + imageName);
            }

            Float sourceW = (float) b.getWidth();
            Float sourceH = (float) b.getHeight();

            Float aspect = (sourceW / sourceH);

            // Scales to height size with the width taken from the aspect ratio; the square crop
            // gives aspect 1, so the usual result is size by size.
            Float newW = aspect * size;
            return Bitmap.createScaledBitmap(b, newW.intValue(), size, false);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("Failed to generate thumbnail");
            FirebaseCrashlytics.getInstance().recordException(e);
            // Any failure yields a 1 by 1 bitmap, so callers always get a bitmap object, and the
            // cause is recorded in Crashlytics.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
    }

    public RenderedImageBytesBundle getFinalPhotoByteArray(Activity a) {
        return getFinalPhotoByteArray(a, null);
    }

    /**
     * Renders the report image and returns it as JPEG bytes together with the photo area, or null
     * when the image could not be rendered.
     */
    public RenderedImageBytesBundle getFinalPhotoByteArray(Activity a, ParentCPGReportData parentCPGReportData) {
        RenderedImageBitmapBundle bundle = drawFinalPhoto(a, parentCPGReportData);
        if (bundle == null) {
            return null;
        }
        Bitmap imageBitmap = bundle.imageBitmap;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 50; the bitmap is recycled right after, so only the bytes stay usable.
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        imageBitmap.recycle();

        byte[] byteData = null;
        try {
            byteData = baos.toByteArray();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // photosRect goes along so the receiver knows where in the image the photos lie.
        return new RenderedImageBytesBundle(byteData, bundle.photosRect);
    }

    public RenderedImageBytesBundle getOneAdditionalPhotoByteArray(Activity a, PhotoData photoData, int photoNumber, int imagesCount) {
        RenderedImageBitmapBundle bundle = drawOneAddinionalFinalPhoto(a, photoData, photoNumber, imagesCount);
        Bitmap imageBitmap = bundle.getImageBitmap();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        imageBitmap.recycle();

        byte[] byteData = null;
        try {
            byteData = baos.toByteArray();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new RenderedImageBytesBundle(byteData, bundle.getPhotosRect());
    }

    public RenderedImageBitmapBundle drawFinalPhoto(Activity activity) {
        return drawFinalPhoto(activity, null);
    }

    /**
     * Lays out up to four photos in two rows inside a frame: a red header bar with title and
     * logos, centred date and address lines, rotated labels in the left and right margins, summary
     * lines at the bottom. On OutOfMemoryError or any other exception it retries at sample sizes
     * 2, 4 and 8, returning null after the last; bar, OPS, promotion and OPP reports need
     * parentCPGReportData.
     */
    public RenderedImageBitmapBundle drawFinalPhoto(Activity activity, ParentCPGReportData parentCPGReportData) {
        try {
            Typeface tf = Typeface.createFromAsset(activity.getAssets(), "HelveticaNeue-Light.otf");

            ArrayList<BitmapInformation> imagesPicked = new ArrayList<>();

            BitmapFactory.Options bitmapBounds = null;

            GenericAppModule currentModule = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();

            // These three modules render the report's single photo.
            if (currentModule instanceof DtaAppModule || currentModule instanceof MgrAppModule || currentModule instanceof NppAppModule) {
                BitmapInformation information = getImageInformation(activity, photo_filename, photo_rotation);
                bitmapBounds = information.bitmapBounds;
                imagesPicked.add(information);
            }

            if ((currentModule instanceof ThsAppModule) || (currentModule instanceof OpsAppModule) || (currentModule instanceof PromosAppModule)) {
                // parentCPGReportData must not be null here; a null one reaches the outer handler
                // and the method returns null.
                for (PhotoData data : parentCPGReportData.getPhotoFiles()) {
                    BitmapInformation information = getImageInformation(activity, data.getFileName(), data.getRotation());
                    bitmapBounds = information.bitmapBounds;
                    imagesPicked.add(information);
                }
            }

            if (currentModule instanceof StsAppModule) {
                if (getCheckInPhoto() != null) {
                    PhotoData checkInData = getCheckInPhoto();
                    BitmapInformation information = getImageInformation(activity, checkInData.getFileName(), checkInData.getRotation());
                    bitmapBounds = information.bitmapBounds;
                    imagesPicked.add(information);
                }
                if (getCheckOutPhoto() != null) {
                    PhotoData checkOutData = getCheckOutPhoto();
                    BitmapInformation information = getImageInformation(activity, checkOutData.getFileName(), checkOutData.getRotation());
                    bitmapBounds = information.bitmapBounds;
                    imagesPicked.add(information);
                }
            }

            if (currentModule instanceof OppAppModule) {
                for (PhotoData data : parentCPGReportData.getPhotoFiles()) {
                    BitmapInformation information = getImageInformation(activity, data.getFileName(), data.getRotation());
                    bitmapBounds = information.bitmapBounds;
                    imagesPicked.add(information);
                }

                // A promotion without brand support and with zero brands keeps only its first
                // photo, later covered with the photo count; otherwise at most four are kept, as
                // many as two rows of two can hold.
                if (!(((OPPCPGReportData) parentCPGReportData).isSupportBrands()) && parentCPGReportData.getCountOfBrands() == 0) {
                    List<BitmapInformation> sub = imagesPicked.subList(0, 1);
                    imagesPicked = new ArrayList<>(sub);
                } else if (imagesPicked.size() > 4) {
                    List<BitmapInformation> sub = imagesPicked.subList(0, 4);
                    imagesPicked = new ArrayList<>(sub);
                }
            }

            // No image matched the active module, so there is nothing to lay out.
            if (bitmapBounds == null || imagesPicked.isEmpty()) return null;
            for (BitmapInformation v : imagesPicked ) {
            }

            // Portrait means strictly taller than wide, so a square photo counts as landscape in
            // both checks.
            boolean arePortrait = true;
            for (BitmapInformation v : imagesPicked ) {
                if (v.getWidth() >= v.getHeight()) {
                    arePortrait = false;
                    break;
                }
            }
            boolean areLandscape = true;
            for (BitmapInformation v : imagesPicked ) {
                if (v.getWidth() < v.getHeight()) {
                    areLandscape = false;
                    break;
                }
            }

            // Computed once at full size; each attempt below divides its sizes by the sample size.
            RenderingImageArrangement renderingImageArrangement = createRenderingImageArrangement(
                    imagesPicked,
                    arePortrait,
                    areLandscape
            );

            // retry with a stronger downscaling while the image does not fit into memory
            int downScalingFactor = 1;
            while (downScalingFactor <= 8) {
                try {
                    for (BitmapInformation information : imagesPicked) {
                    }
                    // should be able to make the image
                    int innerImagesWidth = renderingImageArrangement.getFirstRow().getTotalWidth() / downScalingFactor;
                    // Width comes from the first row only, height from both rows stacked.
                    int innerImagesHeight = (renderingImageArrangement.getSecondRow().isEmpty() ? renderingImageArrangement.getFirstRow().getTotalHeight() : renderingImageArrangement.getFirstRow().getTotalHeight() + renderingImageArrangement.getSecondRow().getTotalHeight()) / downScalingFactor;

                    FirebaseCrashlytics.getInstance().log("Trying width: " + innerImagesWidth + " Height: " + innerImagesHeight + " Downscaling factor: " + downScalingFactor);

                    // All spacing derives from 6 percent of the photo width and the text size is
                    // 80 percent of that: photos 2000 wide give padding 120 and text size 96.
                    double imageWidthPadding = innerImagesWidth * 0.06;
                    float textSize = (float) (imageWidthPadding * 0.8);

                    TextPaint rectangularPhotoPaint = new TextPaint();
                    rectangularPhotoPaint.setAntiAlias(true);
                    rectangularPhotoPaint.setColor(android.graphics.Color.WHITE);
                    rectangularPhotoPaint.setTextSize(textSize);
                    rectangularPhotoPaint.setTextAlign(Paint.Align.CENTER);

                    if (date_string == null) {
                        setDateStringNow();
                    }

                    String titleHeader;
                    // The header reads first name ~ e-mail, then ~ warehouse name or, when that is
                    // empty, its ID, then ~ route when a route is set.
                    if (SessionManager.User.WAREHOUSE_NAME != null && SessionManager.User.WAREHOUSE_NAME.length() > 0) {
                        titleHeader = " ~ " + SessionManager.User.WAREHOUSE_NAME;
                    } else if (SessionManager.User.WAREHOUSE_ID != null && SessionManager.User.WAREHOUSE_ID.length() > 0) {
                        titleHeader = " ~ " + SessionManager.User.WAREHOUSE_ID;
                    } else {
                        titleHeader = "";
                    }
                    if(!TextUtils.isEmpty(route)) {
                        titleHeader += " ~ " + route;
                    }
                    String header = SessionManager.User.FIRST_NAME + " ~ " + SessionManager.User.EMAIL + titleHeader;
                    // Promotions replace the header with the profile's contact text, so the
                    // profile must be loaded.
                    if(currentModule instanceof PromosAppModule) {
                        header = PromoReportFormatter.Companion.formatContact(SessionManager.User.getProfile().getFirstName(), SessionManager.User.getProfile().getLastName(), SessionManager.User.getProfile().getEmail(), SessionManager.User.getProfile().getTheDeepestWarehouse().name);
                    }

                    GenericAppModule reportModule = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
                    // The left label: bar name for bar and OPS reports, tracked time for STS, the
                    // promotion name after a fixed prefix for OPP, the promo description for
                    // promotions, otherwise instore_location_name.
                    String instoreLocationName = currentModule instanceof ThsAppModule || currentModule instanceof OpsAppModule ? ((THSCPGReportData) parentCPGReportData).barName : reportModule instanceof StsAppModule ? getTimeTracked() : reportModule instanceof OppAppModule ? "Promo Type/Feature: " + ((OPPCPGReportData) parentCPGReportData).getPromotionName() : reportModule instanceof PromosAppModule ? PromoReportFormatter.Companion.describePromo(((PromoReportPhotos) parentCPGReportData).getPromoReport()) : instore_location_name;
                    // A null label becomes empty text for StaticLayout.
                    String title = instoreLocationName != null ? instoreLocationName : "";

                    // the side labels are drawn rotated, so they wrap at the height of the photos
                    StaticLayout locationDetail = new StaticLayout(title, rectangularPhotoPaint, innerImagesHeight, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                    StaticLayout imageHeader = new StaticLayout(header, rectangularPhotoPaint, innerImagesHeight, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

                    // The taller of the two side labels sets the width of both side margins.
                    int textPaddingTopBottom = Math.max(locationDetail.getHeight(), imageHeader.getHeight());

                    // Example: photos 2000 wide, side labels 110 tall and padding 120 give an
                    // image 2000 + 220 + 120 = 2340 wide.
                    double fullImageWidth = innerImagesWidth + textPaddingTopBottom * 2.0F + imageWidthPadding;
                    int imageWidth = (int) fullImageWidth;

                    // header is reused as scratch text for the centred lines below.
                    header = TextUtils.isEmpty(date_string) ? "" : date_string;
                    StaticLayout footerText = new StaticLayout(header, rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

                    header = TextUtils.isEmpty(location_name) ? "" : location_name;
                    StaticLayout locationName = new StaticLayout(header, rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

                    // getStreet returns Unknown instead of failing, so this line always has text.
                    header = TextUtils.isEmpty(getStreet()) ? "" : getStreet();
                    StaticLayout locationStreet = new StaticLayout(header, rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

                    header = TextUtils.isEmpty(location_city_state) ? "" : location_city_state;
                    StaticLayout locationCity = new StaticLayout(header, rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

                    StaticLayout locationAddress = null;

                    // Promotions take the address from the report's location: name, then account
                    // number, then address line one when an account exists; without one the
                    // vicinity replaces the account line and no address line is drawn.
                    if (reportModule instanceof PromosAppModule) {
                        PromoReport report = ((PromoReportPhotos) parentCPGReportData).getPromoReport();
                        Location location = report.getLocation();
                        footerText = new StaticLayout(PromoReportFormatter.Companion.formatCreatedDate(activity, report), rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

                        header = TextUtils.isEmpty(location.name) ? "" : location.name;
                        locationName = new StaticLayout(header, rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

                        header = TextUtils.isEmpty(location.acct) ? "" : location.acct;
                        locationStreet = new StaticLayout(header, rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

                        if(location.acct != null) {
                            header = TextUtils.isEmpty(location.address_one) ? "" : location.address_one;
                            locationAddress = new StaticLayout(header, rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                        } else {
                            header = TextUtils.isEmpty(location.vicinity) ? "" : location.vicinity;
                            locationStreet = new StaticLayout(header, rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                            locationAddress = null;
                        }

                        header = TextUtils.isEmpty(location.state) ? "" : location.state;
                        locationCity = new StaticLayout(header, rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                    }

                    int brandsCount = 0;
                    int selfiQuestionCount = 0;
                    ArrayList<StaticLayout> lines = new ArrayList<>();
                    if (data != null) {
                        // MGR and STS reports list comments and actions instead of brands.
                        if ((!(currentModule instanceof MgrAppModule)) && (!(currentModule instanceof StsAppModule))) {
                            for (CPGReportData p : data) {
                                // Each line reads brand - amount, or brand - SKU name when there
                                // is no amount, or the brand alone.
                                String text = p.brand_name + (p.amount != null ? " - " + p.amount : (p.skuItem != null ? " - " + p.skuItem.getName() : ""));
                                StaticLayout curLine = new StaticLayout(text, rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

                                lines.add(curLine);
                                // selfiQuestionCount collects the height of the bottom text block,
                                // which sets both the image height and where the block starts.
                                selfiQuestionCount += curLine.getHeight();
                            }
                        }
                    }

                    // comments
                    if (currentModule instanceof MgrAppModule) {
                        for (String commentID : selectedCommentsIDs) {
                            CPGAPI.CPGCommentData c = ((MgrAppModule) currentModule).getCommentById(commentID);
                            if (c != null) {
                                // Positive comments are prefixed (+), all others (-).
                                String text = c.isIs_positive() ? "(+) " + c.name : "(-) " + c.name;
                                StaticLayout curLine = new StaticLayout(text, rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

                                lines.add(curLine);
                                selfiQuestionCount += curLine.getHeight();
                            }
                        }
                    }

                    // action
                    if (currentModule instanceof StsAppModule) {
                        for (CPGAPI.Action a : selectedAction) {
                            if (a.name != null) {
                                String text = a.name;
                                StaticLayout curLine = new StaticLayout(text, rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

                                lines.add(curLine);
                                selfiQuestionCount += curLine.getHeight();
                            }
                        }
                    }

                    // taps amount
                    if (currentModule instanceof ThsAppModule || currentModule instanceof OpsAppModule) {
                        if (parentCPGReportData != null && parentCPGReportData.brandsData != null) {
                            for (CPGReportData data : parentCPGReportData.brandsData) {
                                // Sums the tap counts of the bar's brands; a non-integer amount
                                // throws NumberFormatException, which the retry loop catches like
                                // any other failure.
                                brandsCount += Integer.parseInt(data.amount);
                            }
                        }

                        if (brandsCount > 0) {
                            String text = "Total Tap Handle Count: " + brandsCount;
                            StaticLayout curLine = new StaticLayout(text, rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

                            lines.add(curLine);
                            selfiQuestionCount += curLine.getHeight();
                        }
                    }

                    if (currentModule instanceof OppAppModule) {
                        if (((OPPCPGReportData) parentCPGReportData).isSupportBrands() || parentCPGReportData.getCountOfBrands() > 0) {
                            // Counts brand entries, not their amounts.
                            brandsCount = parentCPGReportData.getBrandsData().size();
                            if (brandsCount > 0) {
                                String text = "Total brands: " + brandsCount;
                                StaticLayout curLine = new StaticLayout(text, rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

                                lines.add(curLine);
                                selfiQuestionCount += curLine.getHeight();
                            }
                        }
                    }

                    if (currentModule instanceof PromosAppModule) {
                        PromoReport report = ((PromoReportPhotos) parentCPGReportData).getPromoReport();

                        String promoSummary = PromoReportFormatter.Companion.firstScreenTitle(report);
                        if(promoSummary != null) {
                            StaticLayout curLine = new StaticLayout(promoSummary, rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

                            lines.add(curLine);
                            selfiQuestionCount += curLine.getHeight();
                        }
                        for(String details : PromoReportFormatter.Companion.summaryLines(report)) {
                            StaticLayout curLine = new StaticLayout(details, rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

                            lines.add(curLine);
                            selfiQuestionCount += curLine.getHeight();
                        }
                    }

                    // With padding 120: headerHeight 240, red bar height sidePadding 288, and the
                    // image height is the photos plus 288 plus 120 plus every text block.
                    double headerHeight = imageWidthPadding * 2.0;
                    double sidePadding = headerHeight * 1.2;
                    double fullImageHeight = innerImagesHeight + sidePadding + imageWidthPadding + footerText.getHeight()
                            + locationName.getHeight() + locationStreet.getHeight()
                            + locationCity.getHeight() + selfiQuestionCount;
                    if (locationAddress != null) {
                        fullImageHeight += locationAddress.getHeight();
                    }
                    int imageHeight = (int) fullImageHeight;

                    // ARGB_8888 takes four bytes per pixel, so a 2340 by 3300 frame needs about 31
                    // MB; an OutOfMemoryError here leads to the next sample size.
                    Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);

                    Paint rectPaint = new Paint();
                    rectPaint.setColor(android.graphics.Color.BLACK);
                    // Black background over the whole frame, then the red header bar across the
                    // top.
                    canvas.drawRect(0, 0, imageWidth, imageHeight, rectPaint);

                    Paint p = new Paint();
                    p.setAntiAlias(true);
                    p.setColor(android.graphics.Color.RED);
                    int headerBarHeight = (int) sidePadding;
                    canvas.drawRect(0, 0, imageWidth, headerBarHeight, p);
                    rectPaint = new Paint();
                    rectPaint.setAntiAlias(true);
                    rectPaint.setTextSize(1.5F * textSize);
                    rectPaint.setColor(android.graphics.Color.WHITE);
                    rectPaint.setTextAlign(Paint.Align.CENTER);
                    rectPaint.setTypeface(tf);
                    double centerX = fullImageWidth / 2.0;
                    // Title baseline at 1.5 times the padding, centred, in a font 1.5 times the
                    // body text size.
                    canvas.drawText(ImagePickerUtils.getPhotoTitle2(activity, SessionManager.User.CONFIG), (int) centerX, (int) (imageWidthPadding * 1.5), rectPaint);

                    rectPaint = new Paint();
                    rectPaint.setAntiAlias(true);
                    Bitmap scaledRightLogo = Bitmap.createScaledBitmap(ImagePickerUtils.getLogoBitmap(activity, SessionManager.User.CONFIG), headerBarHeight, headerBarHeight, true);
                    // The logo is scaled to a square as tall as the header bar and drawn at both
                    // ends, inset by the padding.
                    canvas.drawBitmap(scaledRightLogo, (float) (fullImageWidth - imageWidthPadding - scaledRightLogo.getWidth()), 0f, rectPaint);
                    canvas.drawBitmap(Bitmap.createScaledBitmap(ImagePickerUtils.getLogoBitmap(activity, SessionManager.User.CONFIG), headerBarHeight, headerBarHeight, true), (float) imageWidthPadding, 0f, rectPaint);

                    // Text lines stack downward from below the header; the paint centres each line
                    // on the layout's left edge, which the translate moves to centerX.
                    float startVertical = (float) (Math.ceil(sidePadding));
                    float textX = (float) centerX;

                    canvas.save();
                    canvas.translate(textX, startVertical);
                    footerText.draw(canvas);
                    startVertical += footerText.getHeight();
                    canvas.restore();

                    canvas.save();
                    canvas.translate(textX, startVertical);
                    locationName.draw(canvas);
                    startVertical += locationName.getHeight();
                    canvas.restore();

                    canvas.save();
                    canvas.translate(textX, startVertical);
                    locationStreet.draw(canvas);
                    startVertical += locationStreet.getHeight();
                    canvas.restore();

                    if(locationAddress != null) {
                        canvas.save();
                        canvas.translate(textX, startVertical);
                        locationAddress.draw(canvas);
                        startVertical += locationAddress.getHeight();
                        canvas.restore();
                    }

                    canvas.save();
                    canvas.translate(textX, startVertical);
                    locationCity.draw(canvas);
                    startVertical += locationCity.getHeight();
                    canvas.restore();

                    double halfPadding = imageWidthPadding * 0.5;
                    // startVertical now marks the top of the photos, half a padding below the last
                    // address line.
                    startVertical = startVertical + (int) halfPadding;

                    canvas.save();
                    // Rotating 270 degrees turns the layout's x axis upward; shifting by half the
                    // image height centres the label on the frame's vertical middle along the left
                    // edge, reading bottom to top.
                    canvas.rotate(270, 0, 0);
                    canvas.translate(-imageHeight / 2, 0);
                    locationDetail.draw(canvas);
                    canvas.restore();

                    // rating stars in the left margin
                    if (currentModule instanceof MgrAppModule) {
                        int rating = getRatingValue();
                        // Stars are 80 percent of the margin width with gaps of 40 percent of a
                        // star, centred between the header and the bottom; when five stars and
                        // four gaps do not fit, both shrink.
                        int starSize = (int) (textPaddingTopBottom * 0.8);
                        int starGap = (int) (starSize * 0.4);
                        float textAreaTop = (float) Math.ceil(headerHeight);
                        float starsCenterY = ((float) fullImageHeight + textAreaTop) / 2.0F;
                        float starY = starsCenterY - starGap * 2 - starSize * 2.5F;
                        double availableHeight = fullImageHeight - textAreaTop;
                        if (availableHeight < starGap * 4 + starSize * 5) {
                            starSize = (int) (availableHeight / 5.28 * 0.6);
                            starGap = (int) (starSize * 0.4);
                            starY = starsCenterY - starGap * 2 - starSize * 2.5F;
                        }
                        // Centres the stars horizontally in the left margin.
                        float starX = textPaddingTopBottom / 2.0F - starSize / 2;
                        Paint starPaint = new Paint();
                        starPaint.setAntiAlias(true);
                        // Drawn top to bottom from star 5 down to star 1, each filled when the
                        // rating reaches it: rating 3 gives two empty stars above three filled
                        // ones.
                        for (int star = 5; star > 0; star--) {
                            canvas.save();
                            // filled and empty star drawables
                            int starResource = rating >= star ? R.drawable.star_full : R.drawable.star_empty;
                            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), starResource), starSize, starSize, true), starX, starY, starPaint);
                            canvas.restore();
                            starY += (float) (starGap + starSize);
                        }
                    }

                    canvas.save();
                    canvas.rotate(270, 0, 0);
                    // Same rotation, moved to the right margin, so the user header runs up the
                    // right edge.
                    canvas.translate(-imageHeight / 2, (int) (fullImageWidth - textPaddingTopBottom));
                    imageHeader.draw(canvas);
                    canvas.restore();

                    canvas.save();
                    // The bottom block starts its total height above the image bottom, so its last
                    // line ends at the bottom edge.
                    canvas.translate(textX, (int) Math.floor(fullImageHeight) - selfiQuestionCount);
                    for (StaticLayout line : lines) {
                        line.draw(canvas);
                        canvas.translate(0, line.getHeight());
                    }
                    canvas.restore();

                    // Photos start to the right of the left margin plus half a padding.
                    float photosOffsetX = (float) (textPaddingTopBottom + halfPadding);
                    float photosOffsetY = startVertical;

                    Paint photoPaint = new Paint();

                    float secondRowOffsetY = photosOffsetY;
                    if (!renderingImageArrangement.getFirstRow().isEmpty()) {
                        float columnOffsetX = photosOffsetX;
                        // A column with no name decodes to null and is skipped; the second column
                        // then starts at the row's left edge.
                        Bitmap singleBitmap = getImageWithName(activity, renderingImageArrangement.getFirstRow().getBitmapNameAtColumn(0), downScalingFactor, renderingImageArrangement.getFirstRow().getBitmapRotationAtColumn(0));
                        if (singleBitmap != null) {
                            // Decoded at the sample size, then stretched to the arrangement's size
                            // for that column divided by the same factor, which applies the
                            // alignment computed earlier.
                            Bitmap scaled = Bitmap.createScaledBitmap(singleBitmap, renderingImageArrangement.getFirstRow().rowBitmapsWidths.get(0) / downScalingFactor, renderingImageArrangement.getFirstRow().rowBitmapsHeights.get(0) / downScalingFactor, false);
                            canvas.drawBitmap(scaled, photosOffsetX, photosOffsetY, photoPaint);
                            // Only a distinct scaled copy is recycled, freeing its memory before
                            // the next decode, since createScaledBitmap can return its source
                            // unchanged.
                            if(scaled != singleBitmap) {
                                scaled.recycle();
                            }
                            columnOffsetX = renderingImageArrangement.getFirstRow().rowBitmapsWidths.get(0) / downScalingFactor + photosOffsetX;
                        }

                        singleBitmap = getImageWithName(activity, renderingImageArrangement.getFirstRow().getBitmapNameAtColumn(1), downScalingFactor, renderingImageArrangement.getFirstRow().getBitmapRotationAtColumn(1));
                        if (singleBitmap != null) {
                            Bitmap scaled = Bitmap.createScaledBitmap(singleBitmap, renderingImageArrangement.getFirstRow().rowBitmapsWidths.get(1) / downScalingFactor, renderingImageArrangement.getFirstRow().rowBitmapsHeights.get(1) / downScalingFactor, false);
                            canvas.drawBitmap(scaled, columnOffsetX, photosOffsetY, photoPaint);
                            if(scaled != singleBitmap) {
                                scaled.recycle();
                            }
                        }
                        // The second row starts below the first photo of the first row.
                        secondRowOffsetY = renderingImageArrangement.getFirstRow().rowBitmapsHeights.get(0) / downScalingFactor + photosOffsetY;
                    }

                    if (!renderingImageArrangement.getSecondRow().isEmpty()) {
                        float columnOffsetX = photosOffsetX;
                        Bitmap singleBitmap = getImageWithName(activity, renderingImageArrangement.getSecondRow().getBitmapNameAtColumn(0), downScalingFactor, renderingImageArrangement.getSecondRow().getBitmapRotationAtColumn(0));
                        if (singleBitmap != null) {
                            Bitmap scaled = Bitmap.createScaledBitmap(singleBitmap, renderingImageArrangement.getSecondRow().rowBitmapsWidths.get(0) / downScalingFactor, renderingImageArrangement.getSecondRow().rowBitmapsHeights.get(0) / downScalingFactor, false);
                            canvas.drawBitmap(scaled, photosOffsetX, secondRowOffsetY, photoPaint);
                            if(scaled != singleBitmap) {
                                scaled.recycle();
                            }
                            columnOffsetX = renderingImageArrangement.getSecondRow().rowBitmapsWidths.get(0) / downScalingFactor + photosOffsetX;
                        }

                        singleBitmap = getImageWithName(activity, renderingImageArrangement.getSecondRow().getBitmapNameAtColumn(1), downScalingFactor, renderingImageArrangement.getSecondRow().getBitmapRotationAtColumn(1));
                        if (singleBitmap != null) {
                            Bitmap scaled = Bitmap.createScaledBitmap(singleBitmap, renderingImageArrangement.getSecondRow().rowBitmapsWidths.get(1) / downScalingFactor, renderingImageArrangement.getSecondRow().rowBitmapsHeights.get(1) / downScalingFactor, false);
                            canvas.drawBitmap(scaled, columnOffsetX, secondRowOffsetY, photoPaint);
                            if(scaled != singleBitmap) {
                                scaled.recycle();
                            }
                        }
                    }


                    // only the first photo is shown, covered with a photo-stack icon and the photo count
                    if ((currentModule instanceof OppAppModule) && !(((OPPCPGReportData) parentCPGReportData).isSupportBrands()) && (parentCPGReportData.getCountOfBrands() == 0)) {
                        Paint offsetPaint = new Paint();
                        offsetPaint.setARGB(215, 0, 0, 0);
                        // Covers the whole photo area with black at alpha 215 of 255.
                        canvas.drawRect(photosOffsetX, photosOffsetY, photosOffsetX + innerImagesWidth, photosOffsetY + innerImagesHeight, offsetPaint);

                        Paint cameraCirclePaint = new Paint();
                        cameraCirclePaint.setColor(android.graphics.Color.WHITE);
                        cameraCirclePaint.setStrokeWidth(12);

                        float circleCenterY = innerImagesHeight / 2 + photosOffsetY;
                        float halfWidth = innerImagesWidth / 2;
                        float quarterWidth = halfWidth / 2.0F;
                        float iconRight = photosOffsetX + quarterWidth;
                        float iconHalfHeight = 3.0F * halfWidth / 4.0F / 2.0F;
                        float iconBottom = circleCenterY + iconHalfHeight;
                        float iconLeft = photosOffsetX - quarterWidth;
                        // The first four lines draw the front frame of the photo-stack icon; the
                        // two lines offset by 17 pixels draw a second frame behind it, up and to
                        // the right.
                        canvas.drawLine(iconRight + cameraCirclePaint.getStrokeWidth() / 2, iconBottom, iconLeft - cameraCirclePaint.getStrokeWidth() / 2, iconBottom, cameraCirclePaint);
                        float iconTop = circleCenterY - iconHalfHeight;
                        canvas.drawLine(iconLeft, iconBottom, iconLeft, iconTop, cameraCirclePaint);
                        canvas.drawLine(iconLeft - cameraCirclePaint.getStrokeWidth() / 2, iconTop, iconRight + cameraCirclePaint.getStrokeWidth() / 2, iconTop, cameraCirclePaint);
                        canvas.drawLine(iconRight, iconTop, iconRight, iconBottom, cameraCirclePaint);
                        float backTop = iconTop - 17.0F;
                        float backRight = iconRight + 17.0F;
                        canvas.drawLine(iconLeft + 17.0F, backTop, backRight + cameraCirclePaint.getStrokeWidth() / 2, backTop, cameraCirclePaint);
                        canvas.drawLine(backRight, backTop, backRight, iconBottom - 17.0F, cameraCirclePaint);

                        //second text
                        rectPaint = new Paint();
                        rectPaint.setAntiAlias(true);
                        rectPaint.setTextSize(textSize * 1.3F);
                        rectPaint.setColor(android.graphics.Color.WHITE);
                        rectPaint.setTextAlign(Paint.Align.CENTER);
                        rectPaint.setTypeface(tf);
                        // The count is drawn about 10 pixels below the icon's centre line.
                        canvas.drawText(parentCPGReportData.getPhotoFiles().size() + " PHOTOS", photosOffsetX, circleCenterY + 10, rectPaint);
                    }

                    if (bitmap == null) {
                        throw new ImageGenerationException();
                    }

                    // Rectangle of the photo area in output pixels, returned so callers can locate
                    // the photos.
                    Rect photosRect = new Rect((int) photosOffsetX, (int) photosOffsetY, ((int) photosOffsetX + innerImagesWidth), (innerImagesHeight + (int) photosOffsetY));

                    return new RenderedImageBitmapBundle(bitmap, photosRect);
                } catch (OutOfMemoryError e) {
                    FirebaseCrashlytics.getInstance().log("Failed to generate the image (OOM) with downScalingFactor" + downScalingFactor);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log("Failed to generate the final image");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // Doubling gives four attempts, at 1, 2, 4 and 8.
                downScalingFactor *= 2;
            }
            // Every attempt failed, so the failure is recorded and null returned.
            FirebaseCrashlytics.getInstance().log("Failed to generate the image");
            FirebaseCrashlytics.getInstance().recordException(new ImageGenerationException());
            return null;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("Failed to generate the image");
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    /**
     * A narrower variant of drawFinalPhoto for one extra photo of a promotion: no stars, overlay
     * or module-specific lines, a header without the route, brand lines for every module, and a
     * line numbering the photo.
     */
    public RenderedImageBitmapBundle drawOneAddinionalFinalPhoto(
            Activity activity,
            PhotoData photoData,
            int photoNumber,
            int imagesCount
    ) {
        try {
            Typeface tf = Typeface.createFromAsset(activity.getAssets(), "HelveticaNeue-Light.otf");
            ArrayList<BitmapInformation> imagesPicked = new ArrayList<>();
            BitmapFactory.Options bitmapBounds = null;

            // Only OPP reports produce an image; for any other active module the method returns
            // null.
            if(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof OppAppModule) {
                BitmapInformation information = getImageInformation(activity, photoData.getFileName(), photoData.getRotation());
                bitmapBounds = information.bitmapBounds;
                imagesPicked.add(information);

                if (imagesPicked.size() > 4) {
                    List<BitmapInformation> sub = imagesPicked.subList(0, 4);
                    imagesPicked = new ArrayList<>(sub);
                }
            }

            if (bitmapBounds == null || imagesPicked.isEmpty()) return null;

            for (BitmapInformation v : imagesPicked) {
            }

            boolean arePortrait = true;
            for (BitmapInformation v : imagesPicked) {
                if (v.getWidth() >= v.getHeight()) {
                    arePortrait = false;
                    break;
                }
            }
            boolean areLandscape = true;
            for (BitmapInformation v : imagesPicked) {
                if (v.getWidth() < v.getHeight()) {
                    areLandscape = false;
                    break;
                }
            }

            RenderingImageArrangement renderingImageArrangement = createRenderingImageArrangement(
                    imagesPicked,
                    arePortrait,
                    areLandscape
            );

            // retry with a stronger downscaling while the image does not fit into memory
            int downScalingFactor = 1;
            while (downScalingFactor <= 8) {
                try {
                    for (BitmapInformation information : imagesPicked) {
                    }
                    // should be able to make the image
                    int innerImagesWidth = renderingImageArrangement.getFirstRow().getTotalWidth() / downScalingFactor;
                    int innerImagesHeight = (renderingImageArrangement.getSecondRow().isEmpty() ? renderingImageArrangement.getFirstRow().getTotalHeight() : renderingImageArrangement.getFirstRow().getTotalHeight() + renderingImageArrangement.getSecondRow().getTotalHeight()) / downScalingFactor;

                    FirebaseCrashlytics.getInstance().log("Trying width: " + innerImagesWidth + " Height: " + innerImagesHeight + " Downscaling factor: " + downScalingFactor);

                    // Same spacing rules as drawFinalPhoto: 6 percent of the photo width, text at
                    // 80 percent of that.
                    double imageWidthPadding = innerImagesWidth * 0.06;
                    float textSize = (float) (0.8 * imageWidthPadding);

                    TextPaint rectangularPhotoPaint = new TextPaint();
                    rectangularPhotoPaint.setAntiAlias(true);
                    rectangularPhotoPaint.setColor(android.graphics.Color.WHITE);
                    rectangularPhotoPaint.setTextSize(textSize);
                    rectangularPhotoPaint.setTextAlign(Paint.Align.CENTER);

                    if (date_string == null) {
                        setDateStringNow();
                    }

                    String titleHeader;
                    if (SessionManager.User.WAREHOUSE_NAME != null && SessionManager.User.WAREHOUSE_NAME.length() > 0) {
                        titleHeader = " ~ " + SessionManager.User.WAREHOUSE_NAME;
                    } else if (SessionManager.User.WAREHOUSE_ID != null && SessionManager.User.WAREHOUSE_ID.length() > 0) {
                        titleHeader = " ~ " + SessionManager.User.WAREHOUSE_ID;
                    } else {
                        titleHeader = "";
                    }
                    String header = SessionManager.User.FIRST_NAME + " ~ " + SessionManager.User.EMAIL + titleHeader;
                    // The left label is always instore_location_name here.
                    String title = instore_location_name != null ? instore_location_name : "";

                    // the side labels are drawn rotated, so they wrap at the height of the photos
                    StaticLayout title1 = new StaticLayout(title, rectangularPhotoPaint, innerImagesHeight, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                    StaticLayout header1 = new StaticLayout(header, rectangularPhotoPaint, innerImagesHeight, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                    int textMaxHeight = Math.max(title1.getHeight(), header1.getHeight());

                    double fullImageWidth = innerImagesWidth + 2.0F * textMaxHeight + imageWidthPadding;
                    int imageWidth = (int) fullImageWidth;

                    StaticLayout title2 = new StaticLayout(date_string, rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

                    StaticLayout title3 = new StaticLayout(location_name, rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

                    StaticLayout title4 = new StaticLayout(getStreet(), rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

                    StaticLayout title5 = new StaticLayout(location_city_state, rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

                    ArrayList<StaticLayout> lines = new ArrayList<>();
                    int selfiQuestionCount = 0;
                    // Brand lines are listed for every module, unlike drawFinalPhoto, which leaves
                    // them out for MGR and STS.
                    if (data != null) {
                        for (CPGReportData p : data) {
                            String text = p.brand_name + (p.amount != null ? " - " + p.amount : (p.skuItem != null ? " - " + p.skuItem.getName() : ""));
                            StaticLayout curLine = new StaticLayout(text, rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                            lines.add(curLine);
                            selfiQuestionCount += curLine.getHeight();
                        }
                    }

                    // photoNumber is zero-based on entry: 0 with imagesCount 3 gives "Photo: 1 of
                    // 3".
                    photoNumber++;
                    String text = "Photo: " + photoNumber + " of " + imagesCount;
                    StaticLayout curLine = new StaticLayout(text, rectangularPhotoPaint, imageWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                    lines.add(curLine);
                    selfiQuestionCount += curLine.getHeight();

                    // Equals headerHeight times 1.2 in drawFinalPhoto: 2.4 times the padding.
                    double sidePadding = imageWidthPadding * 2.0 * 1.2;
                    double fullImageHeight = innerImagesHeight + sidePadding + imageWidthPadding + title2.getHeight()
                            + title3.getHeight() + title4.getHeight() + title5.getHeight() + selfiQuestionCount;
                    int imageHeight = (int) fullImageHeight;

                    Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);

                    Paint rectPaint = new Paint();
                    rectPaint.setColor(android.graphics.Color.BLACK);
                    canvas.drawRect(0, 0, imageWidth, imageHeight, rectPaint);

                    Paint p = new Paint();
                    p.setAntiAlias(true);
                    p.setColor(android.graphics.Color.RED);
                    int headerBarHeight = (int) sidePadding;
                    canvas.drawRect(0, 0, imageWidth, headerBarHeight, p);

                    rectPaint = new Paint();
                    rectPaint.setAntiAlias(true);
                    rectPaint.setTextSize(textSize * 1.5F);
                    rectPaint.setColor(android.graphics.Color.WHITE);
                    rectPaint.setTextAlign(Paint.Align.CENTER);
                    rectPaint.setTypeface(tf);
                    double centerX = fullImageWidth / 2.0;
                    canvas.drawText(ImagePickerUtils.getPhotoTitle2(activity, SessionManager.User.CONFIG), (int) centerX, (int) (imageWidthPadding * 1.5), rectPaint);

                    rectPaint = new Paint();
                    rectPaint.setAntiAlias(true);
                    Bitmap scaledRightLogo = Bitmap.createScaledBitmap(ImagePickerUtils.getLogoBitmap(activity, SessionManager.User.CONFIG), headerBarHeight, headerBarHeight, true);
                    canvas.drawBitmap(scaledRightLogo, (float) (fullImageWidth - imageWidthPadding - scaledRightLogo.getWidth()), 0f, rectPaint);
                    canvas.drawBitmap(Bitmap.createScaledBitmap(ImagePickerUtils.getLogoBitmap(activity, SessionManager.User.CONFIG), headerBarHeight, headerBarHeight, true), (float) imageWidthPadding, 0f, rectPaint);

                    float startVertical = (float) (Math.ceil(sidePadding));
                    float textX = (float) centerX;

                    canvas.save();
                    canvas.translate(textX, startVertical);
                    title2.draw(canvas);
                    startVertical += title2.getHeight();
                    canvas.restore();

                    canvas.save();
                    canvas.translate(textX, startVertical);
                    title3.draw(canvas);
                    startVertical += title3.getHeight();
                    canvas.restore();

                    canvas.save();
                    canvas.translate(textX, startVertical);
                    title4.draw(canvas);
                    startVertical += title4.getHeight();
                    canvas.restore();

                    canvas.save();
                    canvas.translate(textX, startVertical);
                    title5.draw(canvas);
                    startVertical += title5.getHeight();
                    canvas.restore();

                    double halfPadding = 0.5 * imageWidthPadding;
                    startVertical = startVertical + (int) halfPadding;

                    canvas.save();
                    canvas.rotate(270, 0, 0);
                    canvas.translate(-imageHeight / 2, 0);
                    title1.draw(canvas);
                    canvas.restore();

                    canvas.save();
                    canvas.rotate(270, 0, 0);
                    // The user header runs up the right margin, as in drawFinalPhoto.
                    canvas.translate(-imageHeight / 2, (int) (fullImageWidth - textMaxHeight));
                    header1.draw(canvas);
                    canvas.restore();

                    canvas.save();
                    canvas.translate(textX, (int) Math.floor(fullImageHeight) - selfiQuestionCount);
                    for (StaticLayout line : lines) {
                        line.draw(canvas);
                        canvas.translate(0, line.getHeight());
                    }
                    canvas.restore();

                    // Photos start after the left margin plus half a padding, as in
                    // drawFinalPhoto.
                    float photosOffsetX = (float) (textMaxHeight + halfPadding);
                    float photosOffsetY = startVertical;

                    Paint photoPaint = new Paint();

                    float secondRowOffsetY = photosOffsetY;
                    if (!renderingImageArrangement.getFirstRow().isEmpty()) {
                        float columnOffsetX = photosOffsetX;
                        Bitmap singleBitmap = getImageWithName(activity, renderingImageArrangement.getFirstRow().getBitmapNameAtColumn(0), downScalingFactor, renderingImageArrangement.getFirstRow().getBitmapRotationAtColumn(0));
                        if (singleBitmap != null) {
                            Bitmap scaled = Bitmap.createScaledBitmap(singleBitmap, renderingImageArrangement.getFirstRow().rowBitmapsWidths.get(0) / downScalingFactor, renderingImageArrangement.getFirstRow().rowBitmapsHeights.get(0) / downScalingFactor, false);
                            canvas.drawBitmap(scaled, photosOffsetX, photosOffsetY, photoPaint);

                            if (scaled != singleBitmap) {
                                scaled.recycle();
                            }
                            columnOffsetX = renderingImageArrangement.getFirstRow().rowBitmapsWidths.get(0) / downScalingFactor + photosOffsetX;
                        }

                        singleBitmap = getImageWithName(activity, renderingImageArrangement.getFirstRow().getBitmapNameAtColumn(1), downScalingFactor, renderingImageArrangement.getFirstRow().getBitmapRotationAtColumn(1));
                        if (singleBitmap != null) {
                            Bitmap scaled = Bitmap.createScaledBitmap(singleBitmap, renderingImageArrangement.getFirstRow().rowBitmapsWidths.get(1) / downScalingFactor, renderingImageArrangement.getFirstRow().rowBitmapsHeights.get(1) / downScalingFactor, false);
                            canvas.drawBitmap(scaled, columnOffsetX, photosOffsetY, photoPaint);

                            if (scaled != singleBitmap) {
                                scaled.recycle();
                            }
                        }
                        secondRowOffsetY = renderingImageArrangement.getFirstRow().rowBitmapsHeights.get(0) / downScalingFactor + photosOffsetY;
                    }
                    if (!renderingImageArrangement.getSecondRow().isEmpty()) {
                        float columnOffsetX = photosOffsetX;
                        Bitmap singleBitmap = getImageWithName(activity, renderingImageArrangement.getSecondRow().getBitmapNameAtColumn(0), downScalingFactor, renderingImageArrangement.getSecondRow().getBitmapRotationAtColumn(0));
                        if (singleBitmap != null) {
                            Bitmap scaled = Bitmap.createScaledBitmap(singleBitmap, renderingImageArrangement.getSecondRow().rowBitmapsWidths.get(0) / downScalingFactor, renderingImageArrangement.getSecondRow().rowBitmapsHeights.get(0) / downScalingFactor, false);
                            canvas.drawBitmap(scaled, photosOffsetX, secondRowOffsetY, photoPaint);

                            if (scaled != singleBitmap) {
                                scaled.recycle();
                            }
                            columnOffsetX = renderingImageArrangement.getSecondRow().rowBitmapsWidths.get(0) / downScalingFactor + photosOffsetX;
                        }

                        singleBitmap = getImageWithName(activity, renderingImageArrangement.getSecondRow().getBitmapNameAtColumn(1), downScalingFactor, renderingImageArrangement.getSecondRow().getBitmapRotationAtColumn(1));
                        if (singleBitmap != null) {
                            Bitmap scaled = Bitmap.createScaledBitmap(singleBitmap, renderingImageArrangement.getSecondRow().rowBitmapsWidths.get(1) / downScalingFactor, renderingImageArrangement.getSecondRow().rowBitmapsHeights.get(1) / downScalingFactor, false);
                            canvas.drawBitmap(scaled, columnOffsetX, secondRowOffsetY, photoPaint);

                            if (scaled != singleBitmap) {
                                scaled.recycle();
                            }
                        }
                    }
                    if (bitmap == null) {
                        throw new ImageGenerationException();
                    }

                    // Photo area in output pixels, returned with the frame.
                    Rect photosRect = new Rect((int) photosOffsetX, (int) photosOffsetY, ((int) photosOffsetX + innerImagesWidth), ((int) photosOffsetY + innerImagesHeight));
                    return new RenderedImageBitmapBundle(bitmap, photosRect);
                } catch (OutOfMemoryError e) {
                    FirebaseCrashlytics.getInstance().log("Failed to generate the image (OOM) with downScalingFactor" + downScalingFactor);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log("Failed to generate the final image");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // Doubling gives attempts at 1, 2, 4 and 8.
                downScalingFactor *= 2;
            }
            FirebaseCrashlytics.getInstance().log("Failed to generate the image");
            FirebaseCrashlytics.getInstance().recordException(new ImageGenerationException());
            return null;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("Failed to generate the image");
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    /**
     * Compares the bitmap's byte size with the heap ceiling after reserving the native heap in use
     * and a headroom of 4 MB or 10 percent of the maximum, whichever is larger. Example: 2000 by
     * 1500 at 4 bytes per pixel needs 12,000,000 bytes plus that reserve to stay below maxMemory.
     */
    public boolean checkBitmapFitsInMemory(long width, long height, int bpp) {
        final long headRoom = 4 * 1024 * 1024; // 4 MB
        long less = Debug.getNativeHeapAllocatedSize() + (long) Math.max(headRoom, Runtime.getRuntime().maxMemory() * 0.1);
        return (width * height * bpp + less < Runtime.getRuntime().maxMemory());
    }

    /**
     * Rows hold at most two photos. All portrait: up to two side by side, else two in the first
     * row and the rest below. All landscape: one or two stacked one per row, else the same
     * two-and-rest split. Mixed: two photos share a row at equal height; three or four are placed
     * by orientation and count.
     */
    public RenderingImageArrangement createRenderingImageArrangement(
            ArrayList<BitmapInformation> informations,
            boolean arePortrait,
            boolean areLandscape
    ) {
        RenderingImageArrangement arrangement = new RenderingImageArrangement();
        if (arePortrait) {
            // One or two portraits share the first row.
            if (informations.size() < 3) {
                for (BitmapInformation information : informations) {
                    arrangement.getFirstRow().addBitmap(information);
                }
            } else {
                arrangement.getFirstRow().addBitmap(informations.get(0));
                arrangement.getFirstRow().addBitmap(informations.get(1));
                arrangement.getSecondRow().addBitmap(informations.get(2));
                if (informations.size() > 3) {
                    arrangement.getSecondRow().addBitmap(informations.get(3));
                } else {
                    // align last width of first row to be equal to a width of last image in second row
                    int width = arrangement.getSecondRow().getBitmapAtColumn(0).outWidth;
                    // Scales the first row's second width by w0/w1 against the third photo's
                    // width: widths 3000 and 2000 with a third photo 3000 wide give 3000 times 1.5
                    // = 4500.
                    arrangement.getFirstRow().alignWidthTo(width);
                }
            }
        } else if (areLandscape) {
            if (informations.size() < 3) {
                for (BitmapInformation information : informations) {
                    // The first landscape fills the first row and the next goes to the second row,
                    // so two landscapes are stacked.
                    if (arrangement.getFirstRow().isEmpty()) {
                        arrangement.getFirstRow().addBitmap(information);
                    } else {
                        arrangement.getSecondRow().addBitmap(information);
                    }
                }
            } else {
                arrangement.getFirstRow().addBitmap(informations.get(0));
                arrangement.getFirstRow().addBitmap(informations.get(1));
                arrangement.getSecondRow().addBitmap(informations.get(2));
                if (informations.size() > 3) {
                    arrangement.getSecondRow().addBitmap(informations.get(3));
                } else {
                    // align last width of first row to be equal to a width of last image in second row
                    int width = arrangement.getSecondRow().getBitmapAtColumn(0).outWidth;
                    arrangement.getFirstRow().alignWidthTo(width);
                }
            }
        } else {
            if (informations.size() < 3) {
                // Mixed orientation with fewer than three photos means exactly two, since a single
                // photo always counts as portrait or landscape.
                arrangement.getFirstRow().addBitmap(informations.get(0));
                arrangement.getFirstRow().addBitmap(informations.get(1));
                // Example: 3000 by 4000 then 4000 by 3000: the ratio 3000/4000 = 0.75 sets the
                // first to 3000 wide and 3000 high, giving a row 7000 wide and 3000 high.
                arrangement.getFirstRow().alignToEqualHeight();
            } else {
                    /*
                    2 - portrait, 1 - landscape
                    P | P
                    L

                    1 - portrait, 2 - landscape
                    P | L
                    L
                     */
                // just portrait at first then landscape for remaining space
                if (3 == informations.size()) {
                    for (BitmapInformation information : informations) {
                        // Portraits first; addBitmap refuses a third entry, so landscapes then
                        // fill the first row's free slot before spilling into the second.
                        if (information.getHeight() > information.getWidth()) {
                            arrangement.getFirstRow().addBitmap(information);
                        }
                    }
                    for (BitmapInformation information : informations) {
                        if (information.getHeight() <= information.getWidth()) {
                            if (!arrangement.getFirstRow().addBitmap(information)) {
                                arrangement.getSecondRow().addBitmap(information);
                            }
                        }
                    }
                    int secondRowWidth = arrangement.getSecondRow().getTotalWidth();
                    arrangement.getFirstRow().alignWidthTo(secondRowWidth);
                }
                // With four mixed photos portraitCount is 1, 2 or 3 here, and each count has its
                // own layout.
                if (4 == informations.size()) {
                    int portraitCount = 0;
                    for (BitmapInformation information : informations) {
                        if (information.getHeight() > information.getWidth()) {
                            portraitCount += 1;
                        }
                    }
                    if (1 == portraitCount) {
                        for (BitmapInformation information : informations) {
                            if (information.getHeight() > information.getWidth()) {
                                arrangement.getFirstRow().addBitmap(information);
                            }
                        }
                        for (BitmapInformation information : informations) {
                            if (information.getHeight() <= information.getWidth()) {
                                if (!arrangement.getFirstRow().addBitmap(information)) {
                                    arrangement.getSecondRow().addBitmap(information);
                                }
                            }
                        }
                        int secondRowWidth = arrangement.getSecondRow().getTotalWidth();
                        arrangement.getFirstRow().alignWidthTo(secondRowWidth);
                    }
                    if (2 == portraitCount) {
                        for (BitmapInformation information : informations) {
                            if (information.getHeight() > information.getWidth()) {
                                // With two portraits one goes in each row, and each landscape then
                                // joins the first row if it has room, else the second, giving one
                                // portrait and one landscape per row.
                                if (arrangement.getFirstRow().isEmpty()) {
                                    arrangement.getFirstRow().addBitmap(information);
                                } else {
                                    arrangement.getSecondRow().addBitmap(information);
                                }
                            }
                        }
                        for (BitmapInformation information : informations) {
                            if (information.getHeight() <= information.getWidth()) {
                                if (!arrangement.getFirstRow().addBitmap(information)) {
                                    arrangement.getSecondRow().addBitmap(information);
                                }
                            }
                        }
                        // Both rows are evened in height, each by its own ratio.
                        arrangement.getFirstRow().alignToEqualHeight();
                        arrangement.getSecondRow().alignToEqualHeight();
                    }
                    if (3 == portraitCount) {
                        // just landscape at first then portrait for remaining space
                        for (BitmapInformation information : informations) {
                            if (information.getHeight() <= information.getWidth()) {
                                arrangement.getFirstRow().addBitmap(information);
                            }
                        }
                        for (BitmapInformation information : informations) {
                            if (information.getHeight() > information.getWidth()) {
                                if (!arrangement.getFirstRow().addBitmap(information)) {
                                    arrangement.getSecondRow().addBitmap(information);
                                }
                            }
                        }
                        // The first row's second width is scaled against the second row's total
                        // width, as in the three-photo case.
                        int secondRowWidth = arrangement.getSecondRow().getTotalWidth();
                        arrangement.getFirstRow().alignWidthTo(secondRowWidth);
                    }
                }
            }
        }

        return arrangement;
    }

    /**
     * Size and rotation of one photo on disk, with the sides already swapped for quarter turns by
     * getImageInformation.
     */
    public class BitmapInformation {
        public BitmapFactory.Options bitmapBounds;
        public String imageName;
        public int rotation = 0;
        /**
         * The copy shares the same Options object, so changing its size changes the original's as
         * well.
         */
        public BitmapInformation copy() {
            BitmapInformation bitmapInformation = new BitmapInformation();
            bitmapInformation.bitmapBounds = bitmapBounds;
            bitmapInformation.imageName = imageName;
            bitmapInformation.rotation = rotation;
            return bitmapInformation;
        }
        public int getWidth() {
            return bitmapBounds.outWidth;
        }
        public int getHeight() {
            return bitmapBounds.outHeight;
        }
    }

    public class RenderingImageArrangement {
        private PhotosRow firstRow = new PhotosRow();
        private PhotosRow secondRow = new PhotosRow();

        public PhotosRow getFirstRow() {
            return firstRow;
        }

        public PhotosRow getSecondRow() {
            return secondRow;
        }

        /**
         * Parallel lists indexed by column; totalWidth sums the widths and totalHeight is the
         * tallest photo until an align method recomputes them.
         */
        public class PhotosRow {
            public ArrayList<String> rowBitmapsNames = new ArrayList<>();
            public ArrayList<Integer> rowBitmapsWidths = new ArrayList<>();
            public ArrayList<Integer> rowBitmapsHeights = new ArrayList<>();
            public ArrayList<Integer> rowBitmapsRotations = new ArrayList<>();
            private int totalWidth = 0;
            private int totalHeight = 0;

            public PhotosRow() {
            }

            // a missing column has no name, so no image is drawn for it
            public String getBitmapNameAtColumn(Integer index) {
                return index < rowBitmapsNames.size() ? rowBitmapsNames.get(index) : null;
            }

            /**
             * A fresh Options carrying only the stored width and height of that column; an index
             * past the end throws.
             */
            public BitmapFactory.Options getBitmapAtColumn(Integer index) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.outWidth = rowBitmapsWidths.get(index);
                options.outHeight = rowBitmapsHeights.get(index);
                return options;
            }

            public Integer getBitmapRotationAtColumn(Integer index) {
                // A missing column rotates by 0.
                return index < rowBitmapsRotations.size() ? rowBitmapsRotations.get(index) : 0;
            }

            public boolean isEmpty() {
                return rowBitmapsNames.isEmpty();
            }

            public boolean addBitmap(BitmapInformation bitmapInformation) {
                // Rejects a third photo and returns false, which createRenderingImageArrangement
                // uses to move that photo to the second row.
                if (rowBitmapsNames.size() > 1) {
                    return false;
                }
                rowBitmapsNames.add(bitmapInformation.imageName);
                rowBitmapsWidths.add(bitmapInformation.getWidth());
                rowBitmapsHeights.add(bitmapInformation.getHeight());
                rowBitmapsRotations.add(bitmapInformation.rotation);

                totalWidth += bitmapInformation.getWidth();
                totalHeight = Math.max(totalHeight, bitmapInformation.getHeight());
                return true;
            }

            public void alignToEqualHeight() {
                if (rowBitmapsWidths.size() == 2) {
                    // Sets the first photo's height to the second's and its width to the second's
                    // width times the height ratio h1/h0: 3000 by 4000 and 4000 by 3000 give a
                    // first width of 4000 times 0.75 = 3000.
                    float oneByFirst = (float) rowBitmapsHeights.get(1) / (float) rowBitmapsHeights.get(0);
                    float widthOfSecond = ((float) rowBitmapsWidths.get(1) * oneByFirst);
                    rowBitmapsHeights.set(0, rowBitmapsHeights.get(1));
                    rowBitmapsWidths.set(0, (int) widthOfSecond);
                    totalWidth = 0;
                    for (int w : rowBitmapsWidths) {
                        totalWidth += w;
                    }
                    totalHeight = Math.max(rowBitmapsHeights.get(0), rowBitmapsHeights.get(1));
                } else if (rowBitmapsWidths.size() == 1) {
                    // For one photo the height is set from its width via alignWidthTo and the
                    // totals are recomputed: 4000 by 3000 with totalHeight 3000 gets height 3000
                    // divided by 4000/3000, which is 2250.
                    alignWidthTo(totalHeight);
                    totalHeight = 0;
                    for (int h : rowBitmapsHeights) {
                        totalHeight += h;
                    }
                    totalWidth = rowBitmapsWidths.get(0);
                }
            }

            /**
             * Two photos: the second width becomes width times w0/w1, heights unchanged. One
             * photo: the height becomes width times h0/w0 while the stored width stays, so only
             * totalHeight follows.
             */
            public void alignWidthTo(int width) {
                if (rowBitmapsWidths.size() == 2) {
                    float oneByFirst = (float) rowBitmapsWidths.get(0) / (float) rowBitmapsWidths.get(1);
                    float widthOfSecond = (float) width * oneByFirst;
                    rowBitmapsWidths.set(1, (int) widthOfSecond);
                    totalWidth = 0;
                    for (int w : rowBitmapsWidths) {
                        totalWidth += w;
                    }
                } else if (rowBitmapsWidths.size() == 1) {
                    float oneByFirst = (float) rowBitmapsWidths.get(0) / (float) rowBitmapsHeights.get(0);
                    float heightOfFirst = (float) width / oneByFirst;
                    rowBitmapsHeights.set(0, (int) heightOfFirst);
                    int h = 0;
                    for (int rH : rowBitmapsHeights) {
                        h += rH;
                    }
                    totalHeight = h;
                    totalWidth = rowBitmapsWidths.get(0);
                }
            }

            public int getTotalWidth() {
                return totalWidth;
            }

            public int getTotalHeight() {
                return totalHeight;
            }
        }

    }

    /**
     * Pairs the rendered frame with the photo area inside it.
     */
    public class RenderedImageBitmapBundle {
        Bitmap imageBitmap;
        Rect photosRect;

        public RenderedImageBitmapBundle(Bitmap imageBitmap, Rect photosRect) {
            this.imageBitmap = imageBitmap;
            this.photosRect = photosRect;
        }

        public Bitmap getImageBitmap() {
            return imageBitmap;
        }

        public Rect getPhotosRect() {
            return photosRect;
        }
    }

    /**
     * Carries the JPEG bytes of a rendered frame together with its photo area.
     */
    public class RenderedImageBytesBundle {
        byte[] imageBytes;
        Rect photosRect;

        public RenderedImageBytesBundle(byte[] imageBytes, Rect photosRect) {
            this.imageBytes = imageBytes;
            this.photosRect = photosRect;
        }

        public byte[] getImageBytes() {
            return imageBytes;
        }

        public Rect getPhotosRect() {
            return photosRect;
        }
    }

    /**
     * Unchecked; recorded in Crashlytics when every rendering attempt has failed.
     */
    public static class ImageGenerationException extends RuntimeException {
        public ImageGenerationException() {
        }
    }

}

/**
 * The single cached decode used by getPhotoBitmap; the name tells which report photo the bitmap
 * shows.
 */
public static class BitmapCache {
    Bitmap photo_data;
    String photo_filename;
}

/**
 * One brand line of a report; amount is kept as text and parsed where it is summed, so it must
 * hold an integer for the bar and promotion totals and a number for getTotalCases.
 */
public static class CPGReportData {
    public String brand_id;
    public String brand_name;
    public String amount;
    public BigDecimal brand_price;

    private int price_type;
    public static int PTC_PRICE_TYPE = 5;

    public boolean brand_is_lagunitas = false;
    public boolean native_brand;
    /**
     * Starts empty; the four-argument constructor and setVarietals replace it with the caller's
     * map itself, not a copy.
     */
    public HashMap<Integer, Integer> varietals = new HashMap<>();
    GenericAppModule.SkuItem skuItem;

    public CPGReportData() {
    }

    public CPGReportData(String brand_id, String brand_name, String amount) {
        this.brand_id = brand_id;
        this.brand_name = brand_name;
        this.amount = amount;
    }

    public CPGReportData(String brand_id, String brand_name, String amount, HashMap<Integer, Integer> varietals) {
        this.brand_id = brand_id;
        this.brand_name = brand_name;
        this.amount = amount;
        this.varietals = varietals;
    }

    public void increaseAmount() {
        // Parses, adds one and stores text again: "4" becomes "5"; a null or non-integer amount
        // throws NumberFormatException.
        this.amount = String.valueOf(Integer.valueOf(this.amount) + 1);

    }

    public void setVarietals(HashMap<Integer, Integer> varietals) {
        this.varietals = varietals;
    }

    public HashMap<Integer, Integer> getVarietals() {
        return varietals;
    }

    public boolean isReadyToUse() {
        // DTA needs id, name and a non-empty amount; MGR and NPP need only id and name; every
        // other module is never ready. LOGIN_RESPONSE must be set.
        GenericAppModule activeAppModule = User.LOGIN_RESPONSE.getActiveAppModule();
        if (activeAppModule instanceof DtaAppModule) {
            if (brand_id == null || brand_id.length() <= 0 || brand_name == null || brand_name.length() <= 0) {
                return false;
            }
            // A DTA line with id and name but no amount falls through to false.
            if (amount != null && amount.length() > 0) {
                return true;
            }
        } else if (activeAppModule instanceof MgrAppModule
                || activeAppModule instanceof NppAppModule) {
            if (brand_id == null || brand_id.length() <= 0 || brand_name == null || brand_name.length() <= 0) {
                return false;
            }
            return true;
        }
        return false;
    }

    public GenericAppModule.SkuItem getSkuItem() {
        return skuItem;
    }

    public void setSkuItem(GenericAppModule.SkuItem skuItem) {
        this.skuItem = skuItem;
    }

    public BigDecimal getBrandPrice() {
        return brand_price;
    }

    public void setBrandPrice(BigDecimal price) {
        this.brand_price = price;
    }

    public int getPriceType() {
        return price_type;
    }

    public void setPriceType(int price_type) {
        this.price_type = price_type;
    }

}

/**
 * Shared base of bar and promotion entries: photos, brand lines and two upload flags that start
 * true, meaning pending, and must both turn false before isReportUploaded accepts the entry.
 */
public static abstract class ParentCPGReportData {
    public static final int ADDING_DATA_INDEX = -2;

    protected ArrayList<PhotoData> photoFiles;
    protected ArrayList<CPGReportData> brandsData;
    private String uniqueID;
    private String uniqueFinalPhotoID;
    private boolean upload_later = true;
    private boolean upload_image_later = true;

    public ParentCPGReportData() {
    }

    public void setUpload_later(boolean upload_later) {
        this.upload_later = upload_later;
    }

    public void setUpload_image_later(boolean upload_image_later) {
        this.upload_image_later = upload_image_later;
    }

    public void setBrandsData(ArrayList<CPGReportData> brandsData) {
        this.brandsData = brandsData;
    }

    public int getCountOfBrands() {
        int count = 0;
        // Sums amounts, not entries: brands with 2 and 3 give 5. brandsData must be set, which
        // both subclass constructors do.
        for(CPGReportData brandData : brandsData) {
            count += Integer.valueOf(brandData.amount);
        }
        return count;
    }

    public ArrayList<CPGReportData> getBrandsData() {
        return brandsData;
    }

    public ArrayList<PhotoData> getPhotoFiles() {
        return photoFiles;
    }

    public void setPhotoFiles(ArrayList<PhotoData> photoFiles) {
        // Stores a copy of the list.
        this.photoFiles = new ArrayList<>(photoFiles);
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public int getHandles() {
        int handles = 0;
        // Same total as getCountOfBrands, computed with parseInt.
        for (CPGReportData brand : brandsData) {
            handles += Integer.parseInt(brand.amount);
        }
        return handles;
    }

    public String getBrandNamesForEditSurveyAdapter() {
        StringBuilder names = new StringBuilder();
        // Lists at most three names, then the rest as a count: five brands A to E give "A, B, C
        // and 2 more >>". An empty list throws IndexOutOfBoundsException.
        names.append(brandsData.get(0).brand_name);
        for(int i = 1; i < brandsData.size() && i <= 2; i++) {
            names.append(", ");
            names.append(brandsData.get(i).brand_name);
        }
        if(brandsData.size() > 2 + 1)
            names.append(" and " + String.valueOf(brandsData.size() - 2 - 1) + " more");
        names.append(" >>");
        return names.toString();
    }

    public boolean isUpload_later() {
        return upload_later;
    }

    public boolean isUpload_image_later() {
        return upload_image_later;
    }

    public String getUniqueFinalPhotoID() {
        return uniqueFinalPhotoID;
    }

    public void setUniqueFinalPhotoID(String uniqueFinalPhotoID) {
        this.uniqueFinalPhotoID = uniqueFinalPhotoID;
    }
}

/**
 * One bar of a tap-handle report; both constructors create the photo and brand lists, so
 * getCountOfBrands and drawFinalPhoto can read them without null checks.
 */
public static class THSCPGReportData extends ParentCPGReportData {
    private String barId;
    private String barReportID;
    /**
     * Package-private and read directly by drawFinalPhoto for the left label.
     */
    String barName;

    public THSCPGReportData() {
        photoFiles = new ArrayList<>();
        brandsData = new ArrayList<>();
    }

    public THSCPGReportData(String barId, String barName, ArrayList<PhotoData> photoFiles) {
        this.barId = barId;
        this.barName = barName;
        // Copies the photo list passed in.
        this.photoFiles = new ArrayList<>(photoFiles);
        brandsData = new ArrayList<>();
    }

    public void setBarReportID(String barReportID) {
        this.barReportID = barReportID;
    }

    public void setBarId(String barId) {
        this.barId = barId;
    }

    public void setBarName(String barName) {
        this.barName = barName;
    }

    public String getBarName() {
        return barName;
    }

    public String getBarId() {
        return barId;
    }

    public String getBarReportID() {
        return barReportID;
    }

}

/**
 * One promotion entry; when it does not support brands it keeps a pending flag per photo, so each
 * additional photo can be uploaded and marked on its own.
 */
public static class OPPCPGReportData extends ParentCPGReportData {
    private String promotionId;
    private String promotionName;
    private String promotionReportID;
    private boolean isSupportBrands;
    /**
     * One flag per photo, true while that photo still waits for upload; null when brands are
     * supported.
     */
    private boolean[] isUploadLaterAdditionalImages;
    private ArrayList<CPGAPI.ElementItem> selectedElementItems;

    public OPPCPGReportData() {
        photoFiles = new ArrayList<>();
        brandsData = new ArrayList<>();
        super.setUpload_later(true);
        super.setUpload_image_later(true);
        selectedElementItems = new ArrayList<>();
    }

    public OPPCPGReportData(String promotionId, String promotionName, ArrayList<PhotoData> photoFiles, boolean isSupportBrands) {
        // The flag array below is sized from this copied list.
        this.photoFiles = new ArrayList<>(photoFiles);
        brandsData = new ArrayList<>();
        super.setUpload_later(true);
        super.setUpload_image_later(true);
        selectedElementItems = new ArrayList<>();
        this.promotionId = promotionId;
        this.promotionName = promotionName;
        this.isSupportBrands = isSupportBrands;
        if (!isSupportBrands) {
            isUploadLaterAdditionalImages = new boolean[getPhotoFiles().size()];
            for (int i = 0; i < isUploadLaterAdditionalImages.length; i++) {
                isUploadLaterAdditionalImages[i] = true;
            }
        }
    }

    @Override
    public void setPhotoFiles(ArrayList<PhotoData> photoFiles) {
        super.setPhotoFiles(photoFiles);
        // Resets every flag to pending for the new list, reading isSupportBrands at this moment,
        // so that flag has to be set before the photos.
        if (!isSupportBrands) {
            isUploadLaterAdditionalImages = new boolean[photoFiles.size()];
            for (int i = 0; i < isUploadLaterAdditionalImages.length; i++) {
                isUploadLaterAdditionalImages[i] = true;
            }
        }
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setPromotionReportID(String promotionReportID) {
        this.promotionReportID = promotionReportID;
    }

    public void setSupportBrands(boolean supportBrands) {
        isSupportBrands = supportBrands;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public void setUploadAdditionalImagesLater(int position, boolean value) {
        if (isUploadLaterAdditionalImages != null) {
            // Ignored without an array; a position outside the photo list throws.
            isUploadLaterAdditionalImages[position] = value;
        }
    }

    public boolean isUploadedAllAdditionalPhotos() {
        // Passes when there is no flag array or when the entry holds brand lines; otherwise every
        // photo must be marked uploaded.
        if (isUploadLaterAdditionalImages == null || super.getBrandsData().size() != 0) {
            return true;
        }
        for (int i = 0; i < isUploadLaterAdditionalImages.length; i++) {
            if (isUploadLaterAdditionalImages[i]) {
                return false;
            }
        }
        return true;
    }

    public boolean isUploadedAdditionalPhotosByIndex(int i) {
        // Needs the flag array, which exists only for entries without brand support.
        return !isUploadLaterAdditionalImages[i];
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getPromotionReportID() {
        return promotionReportID;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public boolean isSupportBrands() {
        return isSupportBrands;
    }

    public ArrayList<CPGAPI.ElementItem> getSelectedElementItems() {
        return selectedElementItems;
    }

    public boolean containElementItem(CPGAPI.ElementItem item) {
        // Relies on ElementItem's equals, as List.contains does.
        return selectedElementItems.contains(item);
    }

    public void setSelectedElementItems(ArrayList<CPGAPI.ElementItem> selectedElementItems) {
        this.selectedElementItems = selectedElementItems;
    }
}
}
