/*
 * Shared string keys, one for the version code and one per "last_time_session_*" name, plus the
 * 480 by 480 pixel limit that ImagePickerUtils.startCrop passes as the cropped image's requested
 * size.
 */
package com.mibedor.cpgcamera.utils;

public class AppConstants {

    public static String versionCodeKey = "versionCode";
    public static String lastSessionOppKey = "last_time_session_opp";
    public static String lastSessionThsKey = "last_time_session_ths";
    public static String lastSessionDtaKey = "last_time_session_dta";
    public static String lastSessionMgrKey = "last_time_session_mgr";
    public static String lastSessionNppKey = "last_time_session_npp";
    public static String lastSessionStsKey = "last_time_session_sts";
    public static String lastSessionOpsKey = "last_time_session_ops";
    public static String lastSessionPromosKey = "last_time_session_promos";

    public static int imageMaxWidth = 480;
    public static int imageMaxHeight = 480;
}
