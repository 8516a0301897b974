/*
 * Records the result of uploading one additional promotion image: success clears, and failure
 * sets, the upload-later flag at this handler's index. Failures share the static
 * WebServices.failedReport flag with UploadPromotionHandler. While that flag is set, later
 * failures only mark their image and post no error task.
 */
package com.mibedor.cpgcamera.API;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.mibedor.cpgcamera.managers.SessionManager;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class UploadAdditionalImageHandler extends AsyncHttpResponseHandler
{
    final String uploadedPromotionID;
    final SessionManager.OPPCPGReportData promotionToUpload;
    /**
     * Position of this image among the promotion's additional images; it selects which
     * upload-later flag changes.
     */
    final int index;
    final Handler mainThreadHandler;
    final Fragment fragment;

    UploadAdditionalImageHandler(final String uploadedPromotionID, final SessionManager.OPPCPGReportData promotionToUpload, final int index, final Handler mainThreadHandler, final Fragment fragment)
    {
        this.uploadedPromotionID = uploadedPromotionID;
        this.promotionToUpload = promotionToUpload;
        this.index = index;
        this.mainThreadHandler = mainThreadHandler;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes)
    {
        promotionToUpload.setUploadAdditionalImagesLater(index, false);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable e)
    {
        // The flag is set before the duplicate-report check, so every failed image is marked even
        // when its error is not reported.
        promotionToUpload.setUploadAdditionalImagesLater(index, true);
        // Only the first failed upload is reported
        if (CPGAPI.WebServices.failedReport)
        {
            return;
        } else {
            CPGAPI.WebServices.failedReport = true;
            }

        // The error task is posted to the main thread because it dismisses a dialog and updates
        // the fragment.
        mainThreadHandler.post(new UploadAdditionalImageErrorTask(this, e));
    }
}
