/*
 * Posted to the main thread by CPGAPI$WebServices$4$1$2 after a DtaAppModule, MgrAppModule,
 * NppAppModule or StsAppModule report reply; it records a sent-report analytics event and calls
 * onReportUploaded on the task's fragment.
 */
package com.mibedor.cpgcamera.API;

import com.mibedor.cpgcamera.managers.SessionManager;

import unnamed.AnalyticsEvents;

class CPGAPI$WebServices$4$1$2$1 implements Runnable {
    final /* synthetic */ CPGAPI$WebServices$4$1$2 responseHandler;

    CPGAPI$WebServices$4$1$2$1(CPGAPI$WebServices$4$1$2 webServices$4$1$2) {
        this.responseHandler = webServices$4$1$2;
    }

    @Override
    public void run() {
        AnalyticsEvents.trackReportSent(SessionManager.User.ACTIVE_APP_MODULE_NAME);
        ((CPGAPI.WebServices.UploadReportListener) this.responseHandler.parent.task.fragment).onReportUploaded(this.responseHandler.parent.task.reportToUpload);
    }
}
