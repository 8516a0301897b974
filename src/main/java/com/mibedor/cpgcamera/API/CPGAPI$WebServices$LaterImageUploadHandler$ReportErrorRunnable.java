package com.mibedor.cpgcamera.API;

/**
 * Runs on val$mainThreadHandler's thread. It hides the loading dialog before passing the error and
 * val$fragment to ProcessUploadReportError.
 */
class CPGAPI$WebServices$LaterImageUploadHandler$ReportErrorRunnable implements Runnable {
    final /* synthetic */ Throwable val$error;
    final /* synthetic */ CPGAPI$WebServices$LaterImageUploadHandler this$0;

    CPGAPI$WebServices$LaterImageUploadHandler$ReportErrorRunnable(CPGAPI$WebServices$LaterImageUploadHandler uploadHandler, Throwable error) {
        this.this$0 = uploadHandler;
        this.val$error = error;
    }

    @Override
    public void run() {
        CPGAPI.hideLoadingDialog();
        CPGAPI$WebServices.ProcessUploadReportError(this.val$error, this.this$0.val$fragment);
    }
}
