/*
 * Posted to the main-thread handler by CPGAPI$WebServices$3 when the report is not marked
 * uploaded; it records a failed-report analytics event for the active module, then calls
 * onReportUploadFailed on the fragment.
 */
package com.mibedor.cpgcamera.API;

import com.mibedor.cpgcamera.managers.SessionManager;

import unnamed.AnalyticsEvents;

class CPGAPI$WebServices$3$2 implements Runnable {
    final /* synthetic */ CPGAPI$WebServices$3 uploadTask;

    CPGAPI$WebServices$3$2(CPGAPI$WebServices$3 webServices$3) {
        this.uploadTask = webServices$3;
    }

    @Override
    public void run() {
        AnalyticsEvents.trackReportFailed(SessionManager.User.ACTIVE_APP_MODULE_NAME);
        ((CPGAPI.WebServices.UploadReportListener) this.uploadTask.val$fragment).onReportUploadFailed(this.uploadTask.val$reportToUpload);
    }
}
