/*
 * Defines the SQLite schema for brands, locations and brand icons, and migrates it between
 * versions. onUpgrade drops and rebuilds tables for particular old versions, overwriting
 * SessionManager hash fields with marker strings when it does so. It then hands off to the static
 * upgrade steps in LocalDataStore.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mibedor.cpgcamera.managers.SessionManager;

class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE AllBrands(id INTEGER PRIMARY KEY,key TEXT,logo TEXT,name TEXT,supported_types TEXT,is_native_brand INTEGER)");
        db.execSQL("CREATE TABLE AllLocations(location_identifier LONG PRIMARY KEY,acct TEXT,address_one TEXT,city TEXT,location_type TEXT,location_verify_type TEXT,name TEXT,state TEXT,latitude REAL,longitude REAL,calculated_distance REAL)");
        db.execSQL("CREATE TABLE AllBrandIcons(brand_id INTEGER PRIMARY KEY,date_created_at DATETIME, icon BLOB,icon_url TEXT)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        // These constants are version numbers compared against oldVersion and newVersion. Only old
        // versions 6 and 11 trigger the rebuild below, which also drops the Brands and Reports
        // tables.
        final int ALL_BRANDS_VERSION_5 = 6;
        final int BRAND_ICONS_VERSION_6 = 11;

        boolean shouldRecreateBrokenTables = ALL_BRANDS_VERSION_5 == oldVersion || BRAND_ICONS_VERSION_6 == oldVersion;
        if (shouldRecreateBrokenTables) {
            db.execSQL("DROP TABLE IF EXISTS " + "Brands");
            db.execSQL("DROP TABLE IF EXISTS " + "AllBrands");
            db.execSQL("DROP TABLE IF EXISTS " + "AllBrandIcons");
            db.execSQL("DROP TABLE IF EXISTS " + "Reports");
            SessionManager.User.ALL_BRANDS_HASH = "DROPPED_BRANDS_TABLE";
            db.execSQL("CREATE TABLE AllBrands(id INTEGER PRIMARY KEY,key TEXT,logo TEXT,name TEXT,supported_types TEXT,is_native_brand INTEGER)");
            db.execSQL("CREATE TABLE AllBrandIcons(brand_id INTEGER PRIMARY KEY,date_created_at DATETIME, icon BLOB,icon_url TEXT)");
        }

        // Example: an upgrade from 10 to 13 skips the first block and rebuilds AllLocations here.
        // It then skips upgradeBrandIcons, since 13 is neither 11 nor 12, and rebuilds
        // AllBrandIcons in createBrandIconsTable.
        final int ALL_LOCATIONS_VERSION_5 = 10;
        // Upgrades starting below 11 and ending at 10 or later rebuild
        // AllLocations, clearing all saved locations.
        boolean shouldRecreateAccountsTable = oldVersion < BRAND_ICONS_VERSION_6 && newVersion >= ALL_LOCATIONS_VERSION_5;
        if (shouldRecreateAccountsTable) {
            db.execSQL("DROP TABLE IF EXISTS " + "AllLocations");
            SessionManager.User.LOCATIONS_RESPONSE_HASH = "DROPPED_ACCOUNTS_TABLE";
            db.execSQL("CREATE TABLE AllLocations(location_identifier LONG PRIMARY KEY,acct TEXT,address_one TEXT,city TEXT,location_type TEXT,location_verify_type TEXT,name TEXT,state TEXT,latitude REAL,longitude REAL,calculated_distance REAL)");
        }
        // Runs after the local rebuilds, so a table recreated above may be dropped and created
        // again, as AllBrandIcons is when upgrading from 11 to 13.
        LocalDataStore.upgradeBrandIcons(db, oldVersion, newVersion);
        LocalDataStore.createBrandIconsTable(db, newVersion);
    }
}
