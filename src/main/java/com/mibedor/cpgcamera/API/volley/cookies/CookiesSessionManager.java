/*
 * Keeps the login session as a cookie named sessionid in the process-wide default CookieHandler, a
 * CookieManager over a PersistentCookieManager store. Each path into the store first calls
 * ConfigureCookiesStore, so the handler exists before CookieHandler.getDefault() is cast to
 * CookieManager; a handler of another type set elsewhere would make those casts throw
 * ClassCastException. A user counts as logged in exactly when a sessionid cookie is found for
 * BASE_URL.
 */
package com.mibedor.cpgcamera.API.volley.cookies;

import android.content.Context;
import android.util.Log;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.application.CpgApplication;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class CookiesSessionManager {

    private static final String sessionIDCookieName = "sessionid";

    public static void ClearSession(Context context){
        ConfigureCookiesStore(context);
        //Cancel all pending requests...
        RequestQueue.RequestFilter filter = new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true; // always return true so all requests will be cancelled
            }
        };


        // Pending requests are cancelled before the cookies are removed, so none of them is
        // delivered to its listener after the session is wiped.
        VolleyClient.getInstance(context).getRequestQueue().cancelAll(filter);

        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll(); // Clear all cookies
    }

    public static boolean IsUserLoggedIn(Context context){
        ConfigureCookiesStore(context);

        return getSessionCookieHeader() != null;
    }

    /**
     * Returns the session cookie as name=value, e.g. sessionid=abc, ready for a Cookie header, or
     * null when none is stored.
     */
    public static String getSessionCookieHeader() {
        HttpCookie sessionCookie = getCookieByName(sessionIDCookieName);
        if (sessionCookie != null) {
            Log.d("Cookie", "Preloaded cookie Name: " + sessionCookie.getName());
            return sessionCookie.getName() + "=" + sessionCookie.getValue();
        } else {
            return null;
        }
    }

    public static void storeSessionCookie(Context context, String cookieValueStr) {
        storeCookie(context, sessionIDCookieName, cookieValueStr);
    }

    private static void storeCookie(Context context, String cookieName, String cookieValueStr) {
        try {
            ConfigureCookiesStore(context);

            CookieManager cookieman = (CookieManager) CookieHandler.getDefault();
            URI uri = new URI(CPGAPI.BASE_URL);
            URL url = new URL(CPGAPI.BASE_URL);

            HttpCookie httpCookie = new HttpCookie(cookieName, cookieValueStr);
            // The domain is BASE_URL's host and the path its root, so requests to BASE_URL send this
            // cookie, unquoted (version 0), as the server's own session cookie is sent.
            httpCookie.setDomain(url.getHost());
            httpCookie.setPath("/");
            httpCookie.setVersion(0);

            cookieman.getCookieStore().add(uri, httpCookie);

        } catch (Exception ex) {
            // Any failure, such as a malformed BASE_URL, is only printed, leaving the store
            // unchanged and the caller unaware.
            ex.printStackTrace();
        }
    }

    /**
     * Searches only the cookies the store returns for BASE_URL, matches names ignoring case and
     * returns the first hit; a malformed BASE_URL or no match yields null.
     */
    public static HttpCookie getCookieByName(String cookieName) {

        try {
            ConfigureCookiesStore(CpgApplication.getInstance());

            CookieManager cookieman = (CookieManager) CookieHandler.getDefault();
            List<HttpCookie> cookies = cookieman.getCookieStore().get(new URI(CPGAPI.BASE_URL));

            for(HttpCookie cookie: cookies){
                if (cookie.getName().equalsIgnoreCase(cookieName)) {
                    return cookie;
                }
            }
        }
        catch (URISyntaxException ex){
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Removes every stored cookie like ClearSession, but leaves queued requests running.
     */
    public static void FlushCookies(Context context) {
        ConfigureCookiesStore(context);

        CookieManager cookieman = (CookieManager) CookieHandler.getDefault();

        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
    }

    /**
     * Installs the handler only when none is set, so the first context passed in builds the store
     * for the whole process; ACCEPT_ORIGINAL_SERVER accepts only cookies whose domain matches the
     * server that set them.
     */
    public static void ConfigureCookiesStore(Context context) {
        // Configure the cookie manager
        if (CookieHandler.getDefault() == null) {

            synchronized (CookiesSessionManager.class) {
                PersistentCookieManager cookieStore = new PersistentCookieManager(context);
                CookieHandler.setDefault(new CookieManager(cookieStore, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
            }
        }
    }

}
