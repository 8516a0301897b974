/*
 * Handles the server reply to a THS bar upload. A reply that parses and has no errors stores the
 * returned bar report ID on the bar data, then calls UploadTHSBarInformation again to continue
 * with that bar. A parse error, a null reply or a reply with errors goes to onFailure instead.
 * onFailure marks the bar and its image for later upload, dismisses the progress dialog and
 * reports the error on the main thread.
 */
package com.mibedor.cpgcamera.API;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.mibedor.cpgcamera.API.CPGAPI.WebServices;
import com.mibedor.cpgcamera.managers.SessionManager.CPGReport;
import com.mibedor.cpgcamera.managers.SessionManager.THSCPGReportData;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class ThsBarUploadHandler extends AsyncHttpResponseHandler {

    final THSCPGReportData barData;
    final Fragment fragment;
    final CPGReport uploadedReport;
    final Handler mainThreadHandler;

    ThsBarUploadHandler(THSCPGReportData barData, Fragment fragment, CPGReport report, Handler mainThreadHandler) {
        this.barData = barData;
        this.fragment = fragment;
        this.uploadedReport = report;
        this.mainThreadHandler = mainThreadHandler;
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body becomes "", which Gson parses to null, so it ends in the "Response is null"
        // failure below.
        String response = responseBody == null ? "" : new String(responseBody);
        Gson jsonHandler = new Gson();

        CPGAPI.UploadBarResponse barResponse;
        try {
            barResponse = jsonHandler.fromJson(response, CPGAPI.UploadBarResponse.class);
        } catch (Exception e) {
            this.onFailure(statusCode, headers, responseBody, e);
            return;
        }

        if (barResponse != null) {
            // Only a response with no errors counts as success. A response with errors is handled
            // as a failure.
            if (barResponse.errors == null || barResponse.errors.length < 1) {
                String reportID = barResponse.bar_report;
                // The bar is marked as uploaded while its image stays marked for later. The bar
                // data carries these flags and the new ID into the next UploadTHSBarInformation
                // call.
                this.barData.setUpload_later(false);
                this.barData.setBarReportID(reportID);
                this.barData.setUpload_image_later(true);
                WebServices.UploadTHSBarInformation(this.fragment, this.uploadedReport, this.barData, this.mainThreadHandler);
            } else {
                onFailure(statusCode, headers, responseBody, new Exception("Response contains errors"));
            }
        } else {
            onFailure(statusCode, headers, responseBody, new NullPointerException("Response is null"));
        }
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
        // The work is posted to mainThreadHandler because it dismisses the dialog and reports
        // through the fragment. Both later flags are set to true here.
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                barData.setUpload_later(true);
                barData.setUpload_image_later(true);
                CPGAPI.dismissProgressDialog();
                WebServices.ProcessUploadReportError(e, fragment);
            }
        });
    }
}
