/*
 * Posted to the main-thread handler by CPGAPI$WebServices$3 once the report is marked uploaded; it
 * passes the report to the task's fragment, cast to UploadReportListener.
 */
package com.mibedor.cpgcamera.API;

import com.mibedor.cpgcamera.managers.SessionManager;

import unnamed.AnalyticsEvents;

class CPGAPI$WebServices$3$1 implements Runnable {
    final /* synthetic */ CPGAPI$WebServices$3 uploadTask;

    CPGAPI$WebServices$3$1(CPGAPI$WebServices$3 webServices$3) {
        this.uploadTask = webServices$3;
    }

    @Override
    public void run() {
        // A val$isTHS_at_OPS_Report upload gets the nested callback and is not tracked as sent.
        if (this.uploadTask.val$isTHS_at_OPS_Report) {
            ((CPGAPI.WebServices.UploadReportListener) this.uploadTask.val$fragment).onNestedReportUploaded(this.uploadTask.val$reportToUpload);
            return;
        }
        AnalyticsEvents.trackReportSent(SessionManager.User.ACTIVE_APP_MODULE_NAME);
        ((CPGAPI.WebServices.UploadReportListener) this.uploadTask.val$fragment).onReportUploaded(this.uploadTask.val$reportToUpload);
    }
}
