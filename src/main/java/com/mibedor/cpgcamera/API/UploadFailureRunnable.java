/*
 * Dismisses the upload progress dialog, then passes the stored error and the owning task's
 * fragment to the shared upload error handler.
 */
package com.mibedor.cpgcamera.API;

import com.mibedor.cpgcamera.API.CPGAPI.WebServices;

class UploadFailureRunnable implements Runnable {
    final Throwable error;
    final ReportUploadTask owner;

    UploadFailureRunnable(ReportUploadTask owner, Throwable throwable) {
        this.owner = owner;
        this.error = throwable;
    }

    public void run() {
        CPGAPI.dismissProgressDialog();
        WebServices.ProcessUploadReportError(this.error, this.owner.fragment);
    }
}
