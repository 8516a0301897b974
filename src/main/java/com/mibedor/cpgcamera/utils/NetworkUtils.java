/*
 * Answers connectivity questions from the active NetworkInfo and converts HTML to styled text.
 * isConnected and getNetworkType both rely on getActiveNetworkInfo. It yields null for a null
 * context or a missing ConnectivityManager, and both methods treat that null as not connected.
 */
package com.mibedor.cpgcamera.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;

public class NetworkUtils {

    private static int TYPE_WIFI = 1;
    private static int TYPE_MOBILE = 2;
    private static int TYPE_NOT_CONNECTED = 0;

    /**
     * Decides by network type alone: wifi gives TYPE_WIFI, mobile gives TYPE_MOBILE, and any other
     * type, such as ethernet, stays TYPE_NOT_CONNECTED. NetworkInfo.isConnected is not consulted
     * here.
     */
    private static int getConnectionTypeCode(Context context){
        int connectionType = TYPE_NOT_CONNECTED;
        NetworkInfo activeNetwork = getActiveNetworkInfo(context);
        if (activeNetwork != null) {
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                connectionType = TYPE_WIFI;
            } else if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                connectionType = TYPE_MOBILE;
            }
        }
        return connectionType;
    }

    public static boolean isConnected(Context context) {
        return getConnectionTypeCode(context) != TYPE_NOT_CONNECTED;
    }

    /**
     * Null input gives null. On API 24 and later it passes FROM_HTML_MODE_LEGACY, which matches
     * the behaviour of the older one-argument call.
     */
    public static Spanned toSpanned(String html) {
        Spanned result = null;
        if (html != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
            } else {
                result = Html.fromHtml(html);
            }
        }
        return result;
    }

    /**
     * A connected mobile network is ranked by subtype, e.g. NETWORK_TYPE_LTE gives G4 and HSPAP
     * gives G3. Unlisted subtypes, and connected types other than wifi or mobile, give UNKNOWN. No
     * active network, or one that is not connected, gives NOT_CONNECTED.
     */
    @SuppressWarnings("deprecation")
    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (info.getSubtype()){
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                            return NetworkType.G2;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                         return NetworkType.G3;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetworkType.G4;
                    default:
                        return NetworkType.UNKNOWN;
                }
            }
            return NetworkType.UNKNOWN;
        }
        return NetworkType.NOT_CONNECTED;
    }

    /**
     * Get the network info
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if(context == null){
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm != null ? cm.getActiveNetworkInfo() : null;
    }
}
