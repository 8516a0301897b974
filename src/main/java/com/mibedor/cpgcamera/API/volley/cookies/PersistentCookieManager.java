/*
 * Wraps an in-memory java.net cookie store that answers every read, while add, remove and
 * removeAll also update the preferences. Each saved entry sits under key(uri, cookie) and holds
 * the Base64 of a marshalled HttpCookieParcelable. The constructor replays those entries into the
 * memory store, rebuilding each URI from the key's text before the '|'.
 */
package com.mibedor.cpgcamera.API.volley.cookies;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.util.Base64;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Cookie store that outlives the process: the cookies are held in memory and also written to the
 * "CPGCOOKIES" preferences (each one as an HttpCookieParcelable), and read back on construction,
 * so the server session is kept across app starts.
 */
public class PersistentCookieManager implements CookieStore {

    private static final String PREFERENCES = "CPGCOOKIES";

    private final CookieStore store = new CookieManager().getCookieStore();
    private final SharedPreferences preferences;

    public PersistentCookieManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            HttpCookie cookie = decode(String.valueOf(entry.getValue()));
            String key = entry.getKey();
            if (cookie != null && !cookie.hasExpired() && key.indexOf('|') > 0) {
                store.add(URI.create(key.substring(0, key.indexOf('|'))), cookie);
            }
        }
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        store.add(uri, cookie);
        // An expired cookie, such as one sent with max-age 0, removes the saved entry under the
        // same key instead of being written.
        if (cookie.hasExpired()) {
            preferences.edit().remove(key(uri, cookie)).apply();
        } else {
            preferences.edit().putString(key(uri, cookie), encode(cookie)).apply();
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        preferences.edit().remove(key(uri, cookie)).apply();
        return store.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        preferences.edit().clear().apply();
        return store.removeAll();
    }

    /**
     * One entry per host and cookie name, e.g. "https://api.example|sessionid".
     */
    private static String key(URI uri, HttpCookie cookie) {
        return uri.getScheme() + "://" + uri.getHost() + "|" + cookie.getName();
    }

    private static String encode(HttpCookie cookie) {
        Parcel parcel = Parcel.obtain();
        try {
            new HttpCookieParcelable(cookie).writeToParcel(parcel, 0);
            return Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
        } finally {
            // Parcel.obtain draws from a pool, so the parcel is recycled even when encoding
            // throws.
            parcel.recycle();
        }
    }

    private static HttpCookie decode(String value) {
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(value, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end of the data, so it is rewound for
            // createFromParcel to read from the first byte.
            parcel.setDataPosition(0);
            return HttpCookieParcelable.CREATOR.createFromParcel(parcel).getCookie();
        } catch (RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }
}
