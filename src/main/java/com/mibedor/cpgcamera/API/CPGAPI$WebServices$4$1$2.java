/*
 * Handles a byte-array reply to an upload_report request made by ReportUploadRunnable. Gson parses
 * the body into UploadReportResponse, and when the reply is accepted the server's report id is
 * copied into the task's report, with no score. Only DtaAppModule, MgrAppModule, NppAppModule and
 * StsAppModule reports go further: history is updated and the listener is told through
 * CPGAPI$WebServices$4$1$2$1. Empty bodies and parse failures go to onFailure, which dismisses the
 * dialog and passes the error to ProcessUploadReportError.
 */
package com.mibedor.cpgcamera.API;


import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.MgrAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;
import com.mibedor.cpgcamera.modules.StsAppModule;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Arrays;

import org.apache.http.Header;

class CPGAPI$WebServices$4$1$2 extends AsyncHttpResponseHandler {
    final ReportUploadRunnable parent;

    CPGAPI$WebServices$4$1$2(ReportUploadRunnable webServices$4$1) {
        this.parent = webServices$4$1;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        CPGAPI.UploadReportResponse uploadReportResponse;
        // A null body becomes empty text and so takes the empty-body failure path just below.
        String responseString = response == null ? "" : new String(response);
        if (1 > responseString.length()) {
            FirebaseCrashlytics.getInstance().log("Empty response body: upload_report");
            FirebaseCrashlytics.getInstance().log("statusCode: " + statusCode);
            FirebaseCrashlytics.getInstance().log("headers: " + (headers != null ? Arrays.toString(headers) : "null"));
            onFailure(statusCode, headers, response, new Exception("Empty response body: upload_report"));
            return;
        }
        FirebaseCrashlytics.getInstance().log("upload_report response = " + responseString);
        try {
            uploadReportResponse = new Gson().fromJson(responseString, CPGAPI.UploadReportResponse.class);
            // A report id of 0 is treated like a null parse and thrown as an empty response.
            if (uploadReportResponse == null || uploadReportResponse.report == 0) {
                FirebaseCrashlytics.getInstance().log("statusCode: " + statusCode);
                FirebaseCrashlytics.getInstance().log("responseString: " + responseString);
                FirebaseCrashlytics.getInstance().log("headers: " + (headers != null ? Arrays.toString(headers) : "null"));
                throw new Exception("Empty response: upload_report");
            } else if (uploadReportResponse.errors == null || uploadReportResponse.errors.length <= 0) {
                this.parent.task.reportToUpload.id = uploadReportResponse.report;
                this.parent.task.reportToUpload.upload_later = false;
            } else {
                // With errors and a non-zero taps_amount nothing is thrown: the report keeps its
                // old id and upload_later, and the steps below still run. For example, one error
                // with a taps_amount of 3 still leads to onReportUploaded for a DtaAppModule
                // report.
                if (this.parent.task.reportToUpload.taps_amount == 0) {
                    this.parent.task.reportToUpload.id = uploadReportResponse.report;
                    this.parent.task.reportToUpload.upload_later = false;
                }
            }
        } catch (Exception e) {
            // Any exception here reaches ProcessUploadReportError with the same "Empty response
            // body" message.
            onFailure(statusCode, headers, response, new Exception("Empty response body: upload_report"));
            return;
        }
        // For other active apps nothing happens after the fields are updated, and the dialog is
        // not dismissed here.
        if ((this.parent.task.activeApp instanceof DtaAppModule) || (this.parent.task.activeApp instanceof MgrAppModule) || (this.parent.task.activeApp instanceof NppAppModule) || (this.parent.task.activeApp instanceof StsAppModule)) {
            if (!this.parent.task.isNestedReport) {
                CPGAPI.WebServices.UpdateAsHistoryReport(this.parent.task.fragment, this.parent.task.reportToUpload, this.parent.task.mainThreadHandler);
            } else {
                SessionManager.saveReportHistory(this.parent.task.activity);
            }
            CPGAPI.dismissProgressDialog();
            if (this.parent.task.fragment instanceof CPGAPI.WebServices.UploadReportListener) {
                this.parent.task.mainThreadHandler.post(new CPGAPI$WebServices$4$1$2$1(this));
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
        CPGAPI.dismissProgressDialog();
        CPGAPI.WebServices.ProcessUploadReportError(e, this.parent.task.fragment);
    }
}
