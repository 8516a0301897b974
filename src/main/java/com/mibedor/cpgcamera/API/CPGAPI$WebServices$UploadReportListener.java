package com.mibedor.cpgcamera.API;

import com.mibedor.cpgcamera.managers.SessionManager$CPGReport;

/**
 * Callback for report upload outcomes. Each method receives the report concerned.
 */
public interface CPGAPI$WebServices$UploadReportListener {
    void onNestedReportUploaded(SessionManager$CPGReport report);

    void onReportUploadFailed(SessionManager$CPGReport report);

    void onReportUploaded(SessionManager$CPGReport report);
}
