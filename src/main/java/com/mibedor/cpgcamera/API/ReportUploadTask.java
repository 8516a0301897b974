/*
 * Prepares a report for upload. For modules that need one, it renders the final photo and its area
 * from the report. It then posts a ReportUploadRunnable carrying the result to mainThreadHandler,
 * or posts an upload error when a required photo is missing. ReportUploadRunnable reads this
 * task's fields to build and send the request.
 */
package com.mibedor.cpgcamera.API;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.mibedor.cpgcamera.managers.SessionManager.CPGReport;
import com.mibedor.cpgcamera.managers.SessionManager.CPGReport.RenderedImageBytesBundle;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.MgrAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;
import com.mibedor.cpgcamera.modules.PromosAppModule;
import com.mibedor.cpgcamera.modules.StsAppModule;

import java.util.List;

final class ReportUploadTask implements Runnable {
    final GenericAppModule activeApp;
    final CPGReport reportToUpload;
    final Activity activity;
    final Handler mainThreadHandler;
    final boolean isThsAtOpsReport;
    /**
     * A raw list whose elements ReportUploadRunnable casts to CPGReport; null or empty means there
     * are no nested THS reports.
     */
    final List nestedThsReportsToUpload;
    final boolean isNestedReport;
    final Fragment fragment;


    ReportUploadTask(GenericAppModule activeApp, CPGReport reportToUpload, Activity activity, Handler mainThreadHandler, boolean isThsAtOpsReport, List nestedThsReportsToUpload, boolean isNestedReport, Fragment fragment) {
        this.activeApp = activeApp;
        this.reportToUpload = reportToUpload;
        this.activity = activity;
        this.mainThreadHandler = mainThreadHandler;
        this.isThsAtOpsReport = isThsAtOpsReport;
        this.nestedThsReportsToUpload = nestedThsReportsToUpload;
        this.isNestedReport = isNestedReport;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Rect cameraBorder = null;
        byte[] photoByteArray = null;
        try {
            // Photos are rendered for Dta, Mgr, Npp and Promos, and for Sts only when the report
            // has check photos to generate from. Other modules are posted with no photo and no
            // area.
            if ((activeApp instanceof DtaAppModule || activeApp instanceof MgrAppModule || activeApp instanceof NppAppModule || activeApp instanceof PromosAppModule || activeApp instanceof StsAppModule)
                    && (!(activeApp instanceof StsAppModule) || reportToUpload.availableCheckPhotosForGenerate())) {
                RenderedImageBytesBundle imageBundle = reportToUpload.getFinalPhotoByteArray(activity);

                // A null bundle leaves both the photo and the area null.
                if (imageBundle != null) {
                    photoByteArray = imageBundle.getImageBytes();
                }

                if (imageBundle != null) {
                    cameraBorder = imageBundle.getPhotosRect();
                }
            }
        } finally {
            // This runs even when rendering throws. For modules that need a photo, a missing one
            // ends run() here: nothing is posted, and the upload error tells the user that the
            // report was not sent. Promos is not in this list, so it is still uploaded without a
            // photo.
            if (photoByteArray == null && (activeApp instanceof DtaAppModule || activeApp instanceof MgrAppModule || activeApp instanceof NppAppModule || activeApp instanceof StsAppModule)
                    && (!(activeApp instanceof StsAppModule) || reportToUpload.availableCheckPhotosForGenerate())) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CPGAPI.WebServices.ProcessUploadReportError(null, fragment);
                    }
                });
                // Because this return sits inside finally, it also discards any exception thrown
                // while rendering. A Promos report whose rendering throws is still posted below
                // without a photo, and the exception then propagates.
                return;
            }

            mainThreadHandler.post(new ReportUploadRunnable(this, cameraBorder, photoByteArray));
        }
    }
}
