package com.mibedor.cpgcamera.API;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.mibedor.cpgcamera.managers.SessionManager$CPGReport;
import com.mibedor.cpgcamera.managers.SessionManager$OPPCPGReportData;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Handles the response to creating a promotion record. On success it stores the returned ID and
 * starts the next upload step for val$promotionData.
 */
final class CPGAPI$WebServices$PromotionUploadHandler extends AsyncHttpResponseHandler {
    final /* synthetic */ Fragment val$fragment;
    final /* synthetic */ Handler val$mainThreadHandler;
    final /* synthetic */ SessionManager$CPGReport val$uploadedReport;
    final /* synthetic */ SessionManager$OPPCPGReportData val$promotionData;

    CPGAPI$WebServices$PromotionUploadHandler(SessionManager$OPPCPGReportData promotionData, Fragment fragmentVar, SessionManager$CPGReport report, Handler handler) {
        this.val$promotionData = promotionData;
        this.val$fragment = fragmentVar;
        this.val$uploadedReport = report;
        this.val$mainThreadHandler = handler;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A missing body becomes an empty string. Gson then returns null instead of throwing, and
        // the null branch below reports it.
        String responseString = "";
        if (responseBody != null) {
            responseString = new String(responseBody);
        }
        CPGAPI$UploadPromotionResponse uploadPromotionResponse;
        try {
            uploadPromotionResponse = new Gson().fromJson(responseString, CPGAPI$UploadPromotionResponse.class);
        } catch (Exception e) {
            // Malformed JSON is reported the same way as a network failure. The return keeps the
            // null branch below from reporting it a second time.
            onFailure(statusCode, headers, responseBody, e);
            return;
        }
        if (uploadPromotionResponse != null) {
            if (uploadPromotionResponse.errors == null || uploadPromotionResponse.errors.length < 1) {
                String promotionReport = uploadPromotionResponse.promotion_report;
                // The data part is done, but the image has not been sent yet, so
                // upload_image_later is set to true.
                this.val$promotionData.setUpload_later(false);
                this.val$promotionData.setPromotionReportID(promotionReport);
                this.val$promotionData.setUpload_image_later(true);
                // Promotion record created; continue with its remaining information.
                CPGAPI$WebServices.UploadOPPInformationPromotion(this.val$fragment, this.val$uploadedReport, this.val$promotionData, this.val$mainThreadHandler);
            }
        } else {
            onFailure(statusCode, headers, responseBody, new NullPointerException("Response is null"));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Every flag change on failure happens inside the posted runnable, on the handler's
        // thread.
        this.val$mainThreadHandler.post(new CPGAPI$WebServices$PromotionUploadHandler$ReportErrorRunnable(this, error));
    }
}
