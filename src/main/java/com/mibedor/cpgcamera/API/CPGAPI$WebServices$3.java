/*
 * Uploads a report's module parts with blocking calls on the calling thread, then records the
 * report in history and reports the outcome through the main-thread handler. The active app module
 * and val$isTHS_at_OPS_Report choose which upload calls run. The finally block then marks the
 * report as history or, for a nested report, saves history and stops unless the ThsAppModule part
 * is uploaded. Listener callbacks go through CPGAPI$WebServices$3$1 and $3$2, which read this
 * object's fields.
 */
package com.mibedor.cpgcamera.API;

import android.app.Activity;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.CPGReport;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.OppAppModule;
import com.mibedor.cpgcamera.modules.OpsAppModule;
import com.mibedor.cpgcamera.modules.ThsAppModule;

final class CPGAPI$WebServices$3 implements Runnable {
    final /* synthetic */ Activity val$activity;
    final /* synthetic */ GenericAppModule val$activeApp;
    final /* synthetic */ Fragment val$fragment;
    final /* synthetic */ Handler val$mainThreadHandler;
    final /* synthetic */ boolean val$isNestedReport;
    final /* synthetic */ boolean val$isTHS_at_OPS_Report;
    final /* synthetic */ SessionManager.CPGReport val$reportToUpload;

    CPGAPI$WebServices$3(GenericAppModule activeApp, boolean isThsAtOpsReport, Fragment fragment, SessionManager.CPGReport reportToUpload, Handler mainThreadHandler, boolean isNestedReport, Activity activity) {
        this.val$activeApp = activeApp;
        this.val$isTHS_at_OPS_Report = isThsAtOpsReport;
        this.val$fragment = fragment;
        this.val$reportToUpload = reportToUpload;
        this.val$mainThreadHandler = mainThreadHandler;
        this.val$isNestedReport = isNestedReport;
        this.val$activity = activity;
    }

    @Override
    public void run() {
        try {
            // When the flag is set and the app is an OpsAppModule, only UploadTHSBarsOfReport
            // runs, because the next check excludes the flag.
            if ((this.val$activeApp instanceof ThsAppModule) || this.val$isTHS_at_OPS_Report) {
                CPGAPI.WebServices.UploadTHSBarsOfReport(this.val$fragment, this.val$reportToUpload, this.val$mainThreadHandler);
            }
            if ((this.val$activeApp instanceof OpsAppModule) && !this.val$isTHS_at_OPS_Report) {
                CPGAPI.WebServices.UploadOPSPhotosOfReport(this.val$fragment, this.val$reportToUpload, this.val$mainThreadHandler);
            }
            if (this.val$activeApp instanceof OppAppModule) {
                CPGAPI.WebServices.UploadOPPEachPromotionTypeOfReport(this.val$fragment, this.val$reportToUpload, this.val$mainThreadHandler);
            }
        } finally {
            // Being in finally, history handling and the listener callback still run when an
            // upload call throws.
            if (!this.val$isNestedReport) {
                CPGAPI.WebServices.UpdateAsHistoryReport(this.val$fragment, this.val$reportToUpload, this.val$mainThreadHandler);
            } else {
                SessionManager.saveReportHistory(this.val$activity);
                // A nested report is only reported back once its THS part is uploaded
                if (!this.val$reportToUpload.isReportUploaded(new ThsAppModule())) {
                    // Returning inside finally also discards any exception thrown by the try
                    // block.
                    return;
                }
            }
            CPGAPI.dismissProgressDialog();
            if (this.val$fragment instanceof CPGAPI.WebServices.UploadReportListener) {
                // Success is judged by the report's overall uploaded state, not by which upload
                // calls ran.
                if (this.val$reportToUpload.isReportUploaded()) {
                    this.val$mainThreadHandler.post(new CPGAPI$WebServices$3$1(this));
                } else {
                    this.val$mainThreadHandler.post(new CPGAPI$WebServices$3$2(this));
                }
            }
        }
    }
}
