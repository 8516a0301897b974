package com.mibedor.cpgcamera.API;

class CPGAPI$WebServices$PromotionUploadHandler$ReportErrorRunnable implements Runnable {
    final /* synthetic */ Throwable val$error;
    final /* synthetic */ CPGAPI$WebServices$PromotionUploadHandler this$0;

    CPGAPI$WebServices$PromotionUploadHandler$ReportErrorRunnable(CPGAPI$WebServices$PromotionUploadHandler uploadHandler, Throwable error) {
        this.this$0 = uploadHandler;
        this.val$error = error;
    }

    @Override
    public void run() {
        // Any failure, including an unparsable or null response, leaves the promotion marked for
        // both a later data upload and a later image upload.
        this.this$0.val$promotionData.setUpload_later(true);
        this.this$0.val$promotionData.setUpload_image_later(true);
        CPGAPI.hideLoadingDialog();
        CPGAPI$WebServices.ProcessUploadReportError(this.val$error, this.this$0.val$fragment);
    }
}
