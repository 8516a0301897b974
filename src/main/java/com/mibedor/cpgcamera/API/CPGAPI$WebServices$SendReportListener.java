package com.mibedor.cpgcamera.API;

/**
 * Callback told whether sending a report succeeded or failed.
 */
public interface CPGAPI$WebServices$SendReportListener {
    void onReportSendFailed();

    void onReportSent();
}
