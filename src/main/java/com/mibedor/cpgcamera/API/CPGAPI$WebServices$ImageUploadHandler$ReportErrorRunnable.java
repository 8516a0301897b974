package com.mibedor.cpgcamera.API;

/**
 * Runs on val$mainThreadHandler's thread. It hides the loading dialog first, then hands the error
 * and val$fragment to ProcessUploadReportError.
 */
class CPGAPI$WebServices$ImageUploadHandler$ReportErrorRunnable implements Runnable {
    final /* synthetic */ Throwable val$error;
    final /* synthetic */ CPGAPI$WebServices$ImageUploadHandler this$0;

    CPGAPI$WebServices$ImageUploadHandler$ReportErrorRunnable(CPGAPI$WebServices$ImageUploadHandler uploadHandler, Throwable error) {
        this.this$0 = uploadHandler;
        this.val$error = error;
    }

    @Override
    public void run() {
        CPGAPI.hideLoadingDialog();
        CPGAPI$WebServices.ProcessUploadReportError(this.val$error, this.this$0.val$fragment);
    }
}
