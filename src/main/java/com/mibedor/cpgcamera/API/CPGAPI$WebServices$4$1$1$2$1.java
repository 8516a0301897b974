/*
 * Posted to the main thread by CPGAPI$WebServices$4$1$1$2 once the relevant part of the report is
 * marked uploaded; it passes the report to the task's fragment, cast to UploadReportListener.
 */
package com.mibedor.cpgcamera.API;

import com.mibedor.cpgcamera.managers.SessionManager;

import unnamed.AnalyticsEvents;

class CPGAPI$WebServices$4$1$1$2$1 implements Runnable {
    final /* synthetic */ CPGAPI$WebServices$4$1$1$2 runnable;

    CPGAPI$WebServices$4$1$1$2$1(CPGAPI$WebServices$4$1$1$2 webServices$4$1$1$2) {
        this.runnable = webServices$4$1$1$2;
    }

    @Override
    public void run() {
        // isThsAtOpsReport uploads get onNestedReportUploaded and no analytics event.
        if (this.runnable.responseHandler.parent.task.isThsAtOpsReport) {
            ((CPGAPI.WebServices.UploadReportListener) this.runnable.responseHandler.parent.task.fragment).onNestedReportUploaded(this.runnable.responseHandler.parent.task.reportToUpload);
            return;
        }
        AnalyticsEvents.trackReportSent(SessionManager.User.ACTIVE_APP_MODULE_NAME);
        ((CPGAPI.WebServices.UploadReportListener) this.runnable.responseHandler.parent.task.fragment).onReportUploaded(this.runnable.responseHandler.parent.task.reportToUpload);
    }
}
