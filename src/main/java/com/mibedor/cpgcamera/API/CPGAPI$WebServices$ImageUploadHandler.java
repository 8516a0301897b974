package com.mibedor.cpgcamera.API;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.mibedor.cpgcamera.API.beans.OPSBeans$OPSDataItem;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Records on val$dataItem whether its photo upload succeeded, and reports failures through
 * val$mainThreadHandler.
 */
final class CPGAPI$WebServices$ImageUploadHandler extends AsyncHttpResponseHandler {
    final /* synthetic */ OPSBeans$OPSDataItem val$dataItem;
    final /* synthetic */ Fragment val$fragment;
    final /* synthetic */ Handler val$mainThreadHandler;

    CPGAPI$WebServices$ImageUploadHandler(OPSBeans$OPSDataItem opsDataItem, Handler handler, Fragment fragmentVar) {
        this.val$dataItem = opsDataItem;
        this.val$mainThreadHandler = handler;
        this.val$fragment = fragmentVar;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        this.val$dataItem.setPhotoUploaded(true);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (responseBody != null) {
            new String(responseBody);
        }
        this.val$dataItem.setPhotoUploaded(false);
        // Reporting is posted rather than run here, so it runs on the handler's thread after this
        // callback returns.
        this.val$mainThreadHandler.post(new CPGAPI$WebServices$ImageUploadHandler$ReportErrorRunnable(this, error));
    }
}
