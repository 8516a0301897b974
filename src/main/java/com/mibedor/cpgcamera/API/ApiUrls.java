package com.mibedor.cpgcamera.API;

import com.mibedor.cpgcamera.API.volley.ValidateDomainResponse.Market;
import com.mibedor.cpgcamera.managers.SessionManager.User;

public class ApiUrls {

    /**
     * Falls back to the market-one host when there is no config or no market.
     */
    public static String getManagementUrl() {
        if (User.CONFIG != null && User.CONFIG.getMarket() != null) {
            return getMarketUrl(User.CONFIG.getMarket()) + "/management/";
        } else {
            return server("https://api.market-one.example/management/");
        }
    }

    public static String getBaseUrl() {
        if (User.CONFIG != null && User.CONFIG.getMarket() != null) {
            return getMarketUrl(User.CONFIG.getMarket());
        } else {
            return server("https://api.market-one.example");
        }
    }

    private static String getMarketUrl(Market market) {
        String marketUrl = "";
        // Host codes 0 and 1 and any unknown code all map to market-one; only code 2 selects
        // market-two.
        switch (market.getHost()) {
            case 0:
            case 1:
                marketUrl = server("https://api.market-one.example");
                break;
            case 2:
                marketUrl = server("https://api.market-two.example");
                break;
            default:
                marketUrl = server("https://api.market-one.example");
        }
        return marketUrl;
    }

    /**
     * With the system property cpgcamera.server set (e.g. http://127.0.0.1:8765), a URL's scheme
     * and host are replaced by it, so a run talks to that server; without it the URL stays as
     * given. Every host the app names goes through here.
     */
    public static String server(String url) {
        String server = System.getProperty("cpgcamera.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return server.replaceAll("/+$", "") + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    /**
     * CPGAPI keeps its own copies of these URLs, so call this after User.CONFIG or its market
     * changes.
     */
    public static void updateApiUrls() {
        CPGAPI.managementUrl = getManagementUrl();
        CPGAPI.baseUrl = getBaseUrl() + "/";
    }

}
