/*
 * Keeps brands, locations and brand icons in a local SQLite database, opened once through a lazily
 * created singleton. Writes insert or replace rows keyed by each table's primary key, often
 * batched in one transaction. Reads either return model objects built from a row or hand back raw
 * cursors that the caller must close. Location rows carry a calculated_distance column that
 * updateDistances fills and that the location queries sort on, and DatabaseHelper calls the static
 * upgrade helpers during schema migration.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.os.Build;

import com.mibedor.cpgcamera.API.CPGAPI.Brand;
import com.mibedor.cpgcamera.API.volley.Location;
import com.mibedor.cpgcamera.managers.BitmapLoader;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class LocalDataStore {

    private static LocalDataStore instance;
    private SQLiteDatabase database;

    /**
     * Only the first call's context is used to build the helper; later calls return the same
     * store.
     */
    public static LocalDataStore getInstance(Context context) {
        if (instance == null)
            instance = new LocalDataStore(context);

        return instance;
    }


    /**
     * Static, but assigned in the constructor, which runs once per singleton instance.
     */
    private static DatabaseHelper helper;

    private LocalDataStore(Context context) {
        // Version 13 is the value DatabaseHelper compares against in onUpgrade and the one
        // createBrandIconsTable checks for.
        helper = new DatabaseHelper(context, "data.db", null, 13);
        openDatabase();
    }

    private void openDatabase() {
        try {
            // A SQLiteException here is not propagated; the helper's readable open is tried
            // instead, and a failure there would propagate.
            database = helper.getWritableDatabase();
        } catch (SQLiteException ex) {
            database = helper.getReadableDatabase();
        }
    }

    public void saveLocations(Location[] locations, boolean deleteExisting) {
        final String ACCOUNTS_TABLE = "AllLocations";
        SQLiteDatabase db = database;
        // The delete runs before the transaction begins, so it commits on its own and is not
        // undone if the batch below fails.
        if (deleteExisting) {
            db.delete(ACCOUNTS_TABLE, null, null);
        }
        try {
            db.beginTransaction();
            // One ContentValues is reused across the loop; every key is overwritten on each pass,
            // so no value carries over from one location to the next.
            ContentValues val = new ContentValues();
            for (Location account : locations) {
                val.put("location_identifier", account.locationID);
                val.put("acct", account.acct);
                val.put("address_one", account.address_one);
                val.put("city", account.city);
                val.put("location_type", account.location_type);
                val.put("location_verify_type", account.location_verify_type);
                val.put("name", account.name);
                val.put("state", account.state);

                val.put("latitude", account.getLatitude());
                val.put("longitude", account.getLongitude());

                // REPLACE on the location_identifier primary key removes the old row first.
                // calculated_distance is not written here, so it comes back null until
                // updateDistances runs.
                db.insertWithOnConflict(ACCOUNTS_TABLE, null, val, SQLiteDatabase.CONFLICT_REPLACE);
            }

            // Reached only if no SQLException was thrown; otherwise endTransaction rolls back
            // every insert made by this call.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Returns null when no row has this identifier. Latitude and longitude are read as floats, and
     * calculated_distance is fetched but not passed to the Location.
     */
    public Location getLocation(String locationIdentifier) {
        Location location = null;

        Cursor cursor = database.query(true,
                "AllLocations",
                new String[]{
                        "location_identifier",
                        "acct",
                        "address_one",
                        "city",
                        "location_type",
                        "location_verify_type",
                        "name",
                        "state",
                        "latitude",
                        "longitude",
                        "calculated_distance"
                },
                "location_identifier= ?", new String[]{String.valueOf(locationIdentifier)}, null, null, null, null);

        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                location = new Location(cursor.getString(cursor.getColumnIndex("acct")),
                        cursor.getLong(cursor.getColumnIndex("location_identifier")),
                        cursor.getString(cursor.getColumnIndex("address_one")),
                        cursor.getString(cursor.getColumnIndex("city")),
                        cursor.getString(cursor.getColumnIndex("location_type")),
                        cursor.getString(cursor.getColumnIndex("location_verify_type")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("state")),
                        cursor.getFloat(cursor.getColumnIndex("latitude")),
                        cursor.getFloat(cursor.getColumnIndex("longitude"))
                );
            }
        }
        cursor.close();
        return location;

    }

    /**
     * Recomputes calculated_distance for every row of the given types in one transaction. A null
     * location writes 0 everywhere, so ordering then falls back to name.
     */
    public void updateDistances(String[] supported_types, android.location.Location location) {
        Cursor cursor = queryLocations(supported_types);

        // A single Location object is reused for every row, and only its coordinates are reset on
        // each pass.
        android.location.Location accLoc = new android.location.Location("Acc");

        // With no rows, no transaction is opened and nothing is written.
        if (cursor.moveToFirst()) {
            try {
                database.beginTransaction();
                do {
                    if (location != null) {
                        double lat = cursor.getDouble(cursor.getColumnIndex("latitude"));
                        double lon = cursor.getDouble(cursor.getColumnIndex("longitude"));

                        accLoc.setLatitude(lat);
                        accLoc.setLongitude(lon);

                    }

                    // Example: a row 1.2 km from location gets 1200.0, since distanceTo returns
                    // metres; without a location every row gets 0.
                    float distance = 0;

                    if (location != null)
                        distance = accLoc.distanceTo(location);

                    ContentValues values = new ContentValues();

                    values.put("calculated_distance", distance);

                    String id = String.valueOf(cursor.getLong(cursor.getColumnIndex("location_identifier")));

                    // Updates by location_identifier inside the open transaction. A failure jumps
                    // to the catch, and endTransaction then rolls back every distance written so
                    // far.
                    database.updateWithOnConflict("AllLocations", values, "location_identifier = " + id, null, SQLiteDatabase.CONFLICT_ABORT);

                } while (cursor.moveToNext());

                database.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
        }
        cursor.close();
    }


    /**
     * _id is location_identifier. With types, rows are ordered by distance, then name; without
     * types, every row comes back, ordered by name alone.
     */
    public Cursor queryLocations(String[] supportedTypes) {
        Cursor cursor = null;
        String[] queryParams = null;
        String orderByString = null;

        // With types, one placeholder is generated per type and the array is bound as it is, so
        // types {"A","B"} yield IN (?,?). The cursor is left open for the caller.
        if (supportedTypes != null && supportedTypes.length > 0) {
            orderByString = "SELECT location_identifier AS _id,location_identifier,acct,address_one," +
                    "latitude,longitude," +
                    "name " +
                    "FROM " +
                    "AllLocations " +
                    "WHERE location_type IN (" + buildPlaceholders(supportedTypes.length) +
                    ") " +
                    "ORDER BY calculated_distance ASC,name ASC";
            queryParams = supportedTypes;

            cursor = database.rawQuery(orderByString, queryParams);
        } else {

            // The _id alias supplies the column name that CursorAdapter requires.
            cursor = database.query("AllLocations",
                    new String[]{
                            "location_identifier AS _id", "acct",
                            "location_identifier", "address_one", "latitude", "longitude",
                            "name"
                    },
                    null,
                    null,
                    null, null, "name");

        }


        return cursor;

    }


    /**
     * Matches searchText as a substring of address, name, identifier or account, limited to the
     * given types when any are passed. Results are sorted by distance, then name, and the caller
     * closes the cursor.
     */
    public Cursor searchLocations(String[] supportedTypes, String searchText) {
        Cursor cursor;
        String orderByString = null;


        // Null and empty type arrays both count as zero, which selects the branch without a type
        // filter.
        int supportedTypesCount = supportedTypes != null ? supportedTypes.length : 0;

        if (supportedTypesCount > 0) {
            orderByString = "SELECT location_identifier AS _id,location_identifier,acct,address_one," +
                    "latitude,longitude," +
                    "name " +
                    "FROM " +
                    "AllLocations " +
                    "WHERE  ( location_type IN (" + buildPlaceholders(supportedTypesCount) +
                    ") ) AND ";
        } else {
            orderByString = "SELECT location_identifier AS _id,location_identifier,acct,address_one," +
                    "latitude,longitude," +
                    "name " +
                    "FROM " +
                    "AllLocations " +
                    "WHERE ";
        }

        // Both branches end so that this clause completes the WHERE. location_identifier, an
        // integer column, is matched by LIKE on its text form.
        orderByString += " ( address_one LIKE ? OR name LIKE ? OR location_identifier LIKE ? OR acct LIKE ? )";

        orderByString += " ORDER BY calculated_distance ASC,name ASC";

        // Type placeholders come first, followed by the four LIKE patterns
        String pattern = "%" + searchText + "%";
        // Example: types {"A","B"} and text main give
        // {"A","B","%main%","%main%","%main%","%main%"}.
        String[] queryArgs = new String[supportedTypesCount + 4];
        if (supportedTypesCount > 0)
            System.arraycopy(supportedTypes, 0, queryArgs, 0, supportedTypesCount);
        Arrays.fill(queryArgs, supportedTypesCount, queryArgs.length, pattern);

        cursor = database.rawQuery(orderByString, queryArgs);

        return cursor;
    }


    /**
     * Follows the same pattern as saveLocations: an optional delete that commits on its own, then
     * one transaction of REPLACE inserts keyed by id, rolled back as a whole on SQLException.
     */
    public void saveBrands(Brand[] brands, boolean deleteExisting) {
        final String BRANDS_TABLE = "AllBrands";
        SQLiteDatabase db = database;
        if (deleteExisting) {
            db.delete(BRANDS_TABLE, null, null);
        }
        try {
            db.beginTransaction();
            for (Brand brand : brands) {
                ContentValues val = new ContentValues();
                val.put("id", brand.id);
                val.put("logo", brand.logo);
                val.put("name", brand.name);

                val.put("supported_types", brand.supported_types);
                // The boolean is stored as 1 or 0, and readers treat any value above 0 as native.
                val.put("is_native_brand", brand.native_brand ? 1 : 0);
                db.insertWithOnConflict(BRANDS_TABLE, null, val, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * A plain insert, so an existing id makes SQLiteDatabase.insert return -1 instead of replacing
     * the row; otherwise it returns the new row id.
     */
    public synchronized long insertBrand(Brand brand) {
        SQLiteDatabase db = database;
        ContentValues val = new ContentValues();
        val.put("id", brand.id);
        val.put("logo", brand.logo);
        val.put("name", brand.name);
        val.put("supported_types", brand.supported_types);
        val.put("is_native_brand", brand.native_brand ? 1 : 0);
        return db.insert("AllBrands", null, val);
    }

    /**
     * Returns brands sorted by name. Any exception ends the read early and returns the brands
     * built so far, possibly none.
     */
    public Brand[] getAllBrands() {
        List<Brand> brands = new ArrayList<>();

        try {
            Cursor cursor = database.query("AllBrands", new String[]{"id", "logo", "name", "supported_types", "is_native_brand"}, null, null, null, null, "name");
            if (cursor.moveToFirst()) {
                do {
                    Brand brand = new Brand(cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("logo")),
                            cursor.getString(cursor.getColumnIndex("name")),
                            cursor.getInt(cursor.getColumnIndex("supported_types")));
                    // A failed read of the flag leaves whatever value the Brand constructor set.
                    try {
                        brand.native_brand = cursor.getInt(cursor.getColumnIndex("is_native_brand")) > 0;
                    } catch (Exception e) {
                        //Pass
                    }

                    brands.add(brand);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            //Discard
        }
        return brands.toArray(new Brand[brands.size()]);
    }


    /**
     * Filters on the exact supported_types value, sorted by name, with _id aliased for cursor
     * adapters; the caller closes the cursor.
     */
    public Cursor getBrandsByType(int type) {

        String orderByString = "Select id AS _id,logo,name,supported_types,is_native_brand FROM " +
                "AllBrands WHERE supported_types =  \"" + type + "\"" + " ORDER BY name";

        Cursor cursor = database.rawQuery(orderByString, null);
        return cursor;

    }


    /**
     * Uses the same type filter as getBrandsByType plus a substring match on name only. searchText
     * is bound, while the type is written into the SQL text.
     */
    public Cursor searchBrands(int supportedType, String searchText) {
        String orderByString;


        orderByString = "SELECT id AS _id,logo,name,supported_types,is_native_brand" +
                " FROM " +
                "AllBrands " +
                "WHERE supported_types =  \"" + supportedType + "\"";

        orderByString += " AND name LIKE ?";


        Cursor cursor = database.rawQuery(orderByString, new String[]{"%" + searchText + "%"});
        return cursor;
    }

    /**
     * Returns null when no row has this id. The finally block closes the cursor on every path, and
     * its null check covers a query that throws.
     */
    public Brand getBrand(int id) {
        Brand brand = null;
        Cursor cursor = null;
        try {
            cursor = database.query(true,
                    "AllBrands",
                    new String[]{
                            "id",
                            "logo",
                            "name",
                            "supported_types",
                            "is_native_brand",
                    },
                    "id=" + id, null, null, null, null, null);

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    brand = new Brand();
                    brand.id = cursor.getInt(cursor.getColumnIndex("id"));
                    brand.logo = cursor.getString(cursor.getColumnIndex("logo"));
                    brand.name = cursor.getString(cursor.getColumnIndex("name"));
                    brand.supported_types = cursor.getInt(cursor.getColumnIndex("supported_types"));
                    brand.native_brand = cursor.getInt(cursor.getColumnIndex("is_native_brand")) > 0;
                    cursor.close();
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return brand;

    }


    /**
     * Builds a comma-separated list of question marks sized exactly 2n-1 characters, e.g. 3 gives
     * ?,?,?. Both callers only call it with a positive count.
     */
    private String buildPlaceholders(int length) {
        if (length < 1) {
            // It will lead to an invalid query anyway ..
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(length * 2 - 1);
            sb.append("?");
            for (int i = 1; i < length; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    /**
     * brand_id is the primary key, so a second insert for the same brand fails and returns -1;
     * updateBrandIcon tries an update first for that case. date_created_at holds epoch
     * milliseconds.
     */
    public long insertBrandIcon(int brandId, Bitmap image, String url) {
        SQLiteDatabase db = database;
        ContentValues val = new ContentValues();
        val.put("brand_id", brandId);
        val.put("icon", BitmapLoader.encodeBitmap(image));
        val.put("date_created_at", new Date().getTime());
        val.put("icon_url", url);
        return db.insert("AllBrandIcons", null, val);
    }

    /**
     * Returns null when the brand has no row or decoding fails; failures are reported to
     * Crashlytics rather than thrown.
     */
    public Bitmap getBrandIcon(int brandId) {
        String selectQuery = "Select * FROM " + "AllBrandIcons" + " WHERE brand_id =  \"" + brandId + "\" LIMIT 1";

        SQLiteDatabase db = database;
        Cursor cursor = db.rawQuery(selectQuery, null);
        Bitmap icon = null;
        try {
            if (cursor.moveToFirst()) {
                icon = BitmapLoader.decodeBitmap(cursor.getBlob(cursor.getColumnIndex("icon")));
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            cursor.close();
        }
        return icon;

    }

    /**
     * True only when a row exists, its icon column holds a BLOB and its stored URL equals url, so
     * a changed URL reads as no icon.
     */
    public boolean hasBrandIcon(int brandId, String url) {
        String selectQuery = "Select icon,icon_url FROM " + "AllBrandIcons" + " WHERE brand_id =  \"" + brandId + "\" LIMIT 1";

        SQLiteDatabase db = database;
        Cursor cursor = db.rawQuery(selectQuery, null);
        boolean iconExist = false;
        if (cursor.moveToFirst()) {
            int index = cursor.getColumnIndex("icon");
            iconExist = isBlobColumn(cursor, index);
            String oldUrl = cursor.getString(cursor.getColumnIndex("icon_url"));
            iconExist = iconExist && oldUrl.equals(url);
            cursor.close();
            return iconExist;
        } else {
            cursor.close();
            return false;
        }

    }

    public void deleteBrandIcon(int brandId) {
        String deleteQuery = "DELETE FROM AllBrandIcons WHERE brand_id = \"" + brandId + "\"";
        database.execSQL(deleteQuery);
    }


    /**
     * On API 11 and above the cursor reports the column type directly. Below that, only a
     * SQLiteCursor's window can be inspected, and any other cursor gives false.
     */
    private boolean isBlobColumn(Cursor cursor, int indexOfColumn) {
        boolean isBlob = false;
        if (Build.VERSION.SDK_INT >= 11) {
            isBlob = (Cursor.FIELD_TYPE_BLOB == cursor.getType(indexOfColumn));
        } else if (cursor instanceof SQLiteCursor) {
            SQLiteCursor sqLiteCursor = (SQLiteCursor) cursor;
            CursorWindow window = sqLiteCursor.getWindow();
            isBlob = !window.isNull(cursor.getPosition(), indexOfColumn) && window.isBlob(cursor.getPosition(), indexOfColumn);
        }

        return isBlob;
    }

    /**
     * Only an upgrade from 10 straight to 11 or 12 rebuilds AllBrands; DatabaseHelper calls this
     * after its own rebuilds.
     */
    static void upgradeBrandIcons(SQLiteDatabase db, int oldVersion, int newVersion) {
        final int BRAND_ICONS_VERSION_6 = 11;
        final int BRAND_ICONS_VERSION_7 = 12;
        if (oldVersion == 10 && (newVersion == BRAND_ICONS_VERSION_6 || newVersion == BRAND_ICONS_VERSION_7)) {
            recreateBrandsTable(db);
        }
    }

    private static void recreateBrandsTable(SQLiteDatabase db) {
        // Sets the brands hash marker before dropping the table, as the brand rebuild in
        // DatabaseHelper also does.
        SessionManager.User.ALL_BRANDS_HASH = "DROPPED_BRANDS_TABLE";
        db.execSQL("DROP TABLE IF EXISTS AllBrands");
        db.execSQL("CREATE TABLE AllBrands(id INTEGER PRIMARY KEY,key TEXT,logo TEXT,name TEXT,supported_types TEXT,is_native_brand INTEGER)");
    }

    /**
     * Any upgrade that targets 13 drops AllBrandIcons and discards every cached icon, whatever the
     * old version.
     */
    static void createBrandIconsTable(SQLiteDatabase db, int newVersion) {
        boolean shouldRecreateTable = newVersion == 13;
        if (shouldRecreateTable) {
            db.execSQL("DROP TABLE IF EXISTS AllBrandIcons");
            db.execSQL("CREATE TABLE AllBrandIcons(brand_id INTEGER PRIMARY KEY,date_created_at DATETIME, icon BLOB,icon_url TEXT)");
        }
    }

    /**
     * Returns the updated row count when a row existed; otherwise it returns the row id from
     * insertBrandIcon, which is -1 if that insert fails.
     */
    public synchronized long updateBrandIcon(int brandId, Bitmap image, String iconUrl) {
        SQLiteDatabase db = database;
        ContentValues val = new ContentValues();

        val.put("icon", BitmapLoader.encodeBitmap(image));
        val.put("brand_id", brandId);
        val.put("date_created_at", new Date().getTime());
        val.put("icon_url", iconUrl);
        int rows = db.update("AllBrandIcons", val, "brand_id = " + brandId, null);

        if (rows < 1) {
            return insertBrandIcon(brandId, image, iconUrl);
        }

        return rows;
    }
}
