package com.mibedor.cpgcamera.API;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.mibedor.cpgcamera.managers.SessionManager$THSCPGReportData;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Tracks whether val$barToUpload still needs its image uploaded. The flag is cleared only on
 * success and set again on any failure, so a failed upload stays marked for a later upload.
 */
final class CPGAPI$WebServices$LaterImageUploadHandler extends AsyncHttpResponseHandler {
    final /* synthetic */ Fragment val$fragment;
    final /* synthetic */ SessionManager$THSCPGReportData val$barToUpload;
    final /* synthetic */ Handler val$mainThreadHandler;
    final /* synthetic */ String val$uploadedBarID;

    CPGAPI$WebServices$LaterImageUploadHandler(String uploadedBarID, SessionManager$THSCPGReportData reportData, Handler handler, Fragment fragmentVar) {
        this.val$uploadedBarID = uploadedBarID;
        this.val$barToUpload = reportData;
        this.val$mainThreadHandler = handler;
        this.val$fragment = fragmentVar;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        this.val$barToUpload.setUpload_image_later(false);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        this.val$barToUpload.setUpload_image_later(true);
        // Posted so the error report runs on the handler's thread, not in this callback.
        this.val$mainThreadHandler.post(new CPGAPI$WebServices$LaterImageUploadHandler$ReportErrorRunnable(this, error));
    }
}
