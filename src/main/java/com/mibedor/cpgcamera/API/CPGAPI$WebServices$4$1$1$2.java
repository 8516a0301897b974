/*
 * Runs on a background thread started by CPGAPI$WebServices$4$1$1 after the main report upload
 * succeeds, and uploads the module parts with blocking calls. The active app and isThsAtOpsReport
 * choose which calls run. The finally block then updates history and, if the fitting module part
 * is marked uploaded, posts CPGAPI$WebServices$4$1$1$2$1 to the main thread.
 */
package com.mibedor.cpgcamera.API;


import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.OppAppModule;
import com.mibedor.cpgcamera.modules.OpsAppModule;
import com.mibedor.cpgcamera.modules.ThsAppModule;

class CPGAPI$WebServices$4$1$1$2 implements Runnable {
    final /* synthetic */ CPGAPI$WebServices$4$1$1 responseHandler;

    CPGAPI$WebServices$4$1$1$2(CPGAPI$WebServices$4$1$1 webServices$4$1$1) {
        this.responseHandler = webServices$4$1$1;
    }

    @Override
    public void run() {
        try {
            // UploadOPSPhotosOfReport runs before UploadTHSBarsOfReport here; for an
            // isThsAtOpsReport upload only the THS call runs, because this check excludes that
            // flag.
            if ((this.responseHandler.parent.task.activeApp instanceof OpsAppModule) && !this.responseHandler.parent.task.isThsAtOpsReport) {
                CPGAPI.WebServices.UploadOPSPhotosOfReport(this.responseHandler.parent.task.fragment, this.responseHandler.parent.task.reportToUpload, this.responseHandler.parent.task.mainThreadHandler);
            }
            if ((this.responseHandler.parent.task.activeApp instanceof ThsAppModule) || this.responseHandler.parent.task.isThsAtOpsReport) {
                CPGAPI.WebServices.UploadTHSBarsOfReport(this.responseHandler.parent.task.fragment, this.responseHandler.parent.task.reportToUpload, this.responseHandler.parent.task.mainThreadHandler);
            }
            if (this.responseHandler.parent.task.activeApp instanceof OppAppModule) {
                CPGAPI.WebServices.UploadOPPEachPromotionTypeOfReport(this.responseHandler.parent.task.fragment, this.responseHandler.parent.task.reportToUpload, this.responseHandler.parent.task.mainThreadHandler);
            }
        } finally {
            // This sits in finally, so history is handled even if an upload call throws.
            if (!this.responseHandler.parent.task.isNestedReport) {
                CPGAPI.WebServices.UpdateAsHistoryReport(this.responseHandler.parent.task.fragment, this.responseHandler.parent.task.reportToUpload, this.responseHandler.parent.task.mainThreadHandler);
            } else {
                // For a nested report, returning from finally also discards any exception from the
                // try block, and neither the dialog nor the listener is touched.
                SessionManager.saveReportHistory(this.responseHandler.parent.task.activity);
                // A nested report is only reported back once its THS part is uploaded
                if (!this.responseHandler.parent.task.reportToUpload.isReportUploaded(new ThsAppModule())) {
                    return;
                }
            }
            CPGAPI.dismissProgressDialog();
            // The listener is told of success only when the report's part for the active app
            // is marked as uploaded.
            if ((this.responseHandler.parent.task.fragment instanceof CPGAPI.WebServices.UploadReportListener)
                    && this.responseHandler.parent.task.reportToUpload.isReportUploaded(
                    (this.responseHandler.parent.task.isNestedReport || this.responseHandler.parent.task.isThsAtOpsReport)
                            ? new ThsAppModule() : this.responseHandler.parent.task.activeApp)) {
                // There is no failure callback here: if the part is not marked uploaded, the
                // dialog is dismissed and the listener hears nothing.
                this.responseHandler.parent.task.mainThreadHandler.post(new CPGAPI$WebServices$4$1$1$2$1(this));
            }
        }
    }
}
