/*
 * Handles the text reply to an upload_report request made by ReportUploadRunnable. Gson parses a
 * non-empty body, and when the reply is accepted the server's report id and score are copied into
 * the task's report. DtaAppModule, MgrAppModule, NppAppModule and StsAppModule reports finish
 * here: history is updated, the generated report image is saved and the listener is told through
 * CPGAPI$WebServices$4$1$1$1. ThsAppModule, OpsAppModule, OppAppModule and isThsAtOpsReport
 * uploads continue on a new thread in CPGAPI$WebServices$4$1$1$2. Every failure path dismisses the
 * dialog and hands the error to ProcessUploadReportError.
 */
package com.mibedor.cpgcamera.API;


import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.MgrAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;
import com.mibedor.cpgcamera.modules.OppAppModule;
import com.mibedor.cpgcamera.modules.OpsAppModule;
import com.mibedor.cpgcamera.modules.StsAppModule;
import com.mibedor.cpgcamera.modules.ThsAppModule;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Arrays;

import org.apache.http.Header;

class CPGAPI$WebServices$4$1$1 extends TextHttpResponseHandler {
    /**
     * Source of the task state (fragment, report, active app, handler, activity) and of
     * photoBytes; the runnables created here reach it through this field.
     */
    final ReportUploadRunnable parent;

    CPGAPI$WebServices$4$1$1(ReportUploadRunnable webServices$4$1) {
        this.parent = webServices$4$1;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        // A null or zero-length body fails before parsing, after its status and headers are
        // logged.
        if (response == null || 1 > response.length()) {
            FirebaseCrashlytics.getInstance().log("Empty response body: upload_report");
            FirebaseCrashlytics.getInstance().log("statusCode: " + statusCode);
            FirebaseCrashlytics.getInstance().log("headers: " + (headers != null ? Arrays.toString(headers) : "null"));
            onFailure(statusCode, headers, response, new Exception("Empty response body: upload_report"));
            return;
        }
        FirebaseCrashlytics.getInstance().log("upload_report response = " + response);
        try {
            CPGAPI.UploadReportResponse uploadReportResponse = new Gson().fromJson(response, CPGAPI.UploadReportResponse.class);
            // A report id of 0 counts as no result, the same as a null parse.
            if (uploadReportResponse == null || uploadReportResponse.report == 0) {
                FirebaseCrashlytics.getInstance().log("statusCode: " + statusCode);
                FirebaseCrashlytics.getInstance().log("responseString: " + response);
                FirebaseCrashlytics.getInstance().log("headers: " + (headers != null ? Arrays.toString(headers) : "null"));
                throw new Exception("Empty response: upload_report");
            }
            // With no errors, the report takes the server id and score and upload_later is
            // cleared. With errors, this happens only when taps_amount is 0. Otherwise the report
            // keeps its old values and the upload is treated as failed.
            if (uploadReportResponse.errors == null || uploadReportResponse.errors.length <= 0) {
                this.parent.task.reportToUpload.id = uploadReportResponse.report;
                this.parent.task.reportToUpload.setScore(uploadReportResponse.score);
                this.parent.task.reportToUpload.upload_later = false;
            } else if (this.parent.task.reportToUpload.taps_amount == 0) {
                this.parent.task.reportToUpload.id = uploadReportResponse.report;
                this.parent.task.reportToUpload.setScore(uploadReportResponse.score);
                this.parent.task.reportToUpload.upload_later = false;
            } else {
                // For example, one error with a taps_amount of 2 lands here, so the report keeps
                // its old id and upload_later value.
                throw new Exception("Errors in response: upload_report");
            }
        } catch (Exception e) {
            // Every exception in this block, including the empty-result and server-error cases,
            // reaches ProcessUploadReportError with the same "Empty response body" message.
            onFailure(statusCode, headers, response, new Exception("Empty response body: upload_report"));
            return;
        }
        // An active app in neither group, when isThsAtOpsReport is also false, gets no further
        // step after the report fields are updated.
        if ((this.parent.task.activeApp instanceof DtaAppModule) || (this.parent.task.activeApp instanceof MgrAppModule) || (this.parent.task.activeApp instanceof NppAppModule) || (this.parent.task.activeApp instanceof StsAppModule)) {
            if (!this.parent.task.isNestedReport) {
                CPGAPI.WebServices.UpdateAsHistoryReport(this.parent.task.fragment, this.parent.task.reportToUpload, this.parent.task.mainThreadHandler);
            } else {
                SessionManager.saveReportHistory(this.parent.task.activity);
            }
            // The image bytes come from the parent runnable and are saved only for this module
            // group.
            CPGAPI.WebServices.saveGeneratedReportImage(this.parent.photoBytes, this.parent.task.activity);
            CPGAPI.dismissProgressDialog();
            if (this.parent.task.fragment instanceof CPGAPI.WebServices.UploadReportListener) {
                this.parent.task.mainThreadHandler.post(new CPGAPI$WebServices$4$1$1$1(this));
            }
        } else if ((this.parent.task.activeApp instanceof ThsAppModule) || this.parent.task.isThsAtOpsReport || (this.parent.task.activeApp instanceof OppAppModule) || (this.parent.task.activeApp instanceof OpsAppModule)) {
            // Module parts of the report are uploaded off the main thread
            new Thread(new CPGAPI$WebServices$4$1$1$2(this)).start();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable e2) {
        CPGAPI.dismissProgressDialog();
        CPGAPI.WebServices.ProcessUploadReportError(e2, this.parent.task.fragment);
    }

    @Override
    public void onRetry(int retryNo) {
        // Adds nothing to the base retry handling.
        super.onRetry(retryNo);
    }
}
