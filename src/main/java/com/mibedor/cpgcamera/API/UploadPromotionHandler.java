/*
 * Handles the response to a promotion upload. Success clears the promotion's upload-later flag.
 * When the promotion neither supports brands nor has any brands, success also continues with
 * UploadOPPWithAdditionalPhotosInformation. Failure sets the flag; only while
 * WebServices.failedReport is still unset does it set that flag and post an error task to the main
 * thread.
 */
package com.mibedor.cpgcamera.API;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.mibedor.cpgcamera.managers.SessionManager;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class UploadPromotionHandler extends AsyncHttpResponseHandler
{
    final String uploadedPromotionID;
    final SessionManager.OPPCPGReportData promotionToUpload;
    final Fragment fragment;
    final SessionManager.CPGReport uploadedReport;
    final Handler mainThreadHandler;

    UploadPromotionHandler(final String uploadedPromotionID, final SessionManager.OPPCPGReportData promotionToUpload, final Fragment fragment, final SessionManager.CPGReport uploadedReport, final Handler mainThreadHandler)
    {
        this.uploadedPromotionID = uploadedPromotionID;
        this.promotionToUpload = promotionToUpload;
        this.fragment = fragment;
        this.uploadedReport = uploadedReport;
        this.mainThreadHandler = mainThreadHandler;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes)
    {
        promotionToUpload.setUpload_image_later(false);
        // Example: isSupportBrands() false and getCountOfBrands() 0 give false, so the follow-up
        // call runs here. Brand support or a count such as 2 skips it in this handler.
        final boolean uploadAdditionalImages = promotionToUpload.isSupportBrands() || promotionToUpload.getCountOfBrands() != 0;

        if (!uploadAdditionalImages)
        {
            CPGAPI.WebServices.UploadOPPWithAdditionalPhotosInformation(fragment, uploadedReport, promotionToUpload, mainThreadHandler);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable e)
    {
        // The flag is set before the check, so a failed promotion is always marked even when a
        // failure was already reported.
        promotionToUpload.setUpload_image_later(true);
        // Only the first failed upload is reported
        if (CPGAPI.WebServices.failedReport)
            return;
        else
            CPGAPI.WebServices.failedReport = true;

        mainThreadHandler.post(new UploadPromotionErrorTask(this, e));
    }
}
