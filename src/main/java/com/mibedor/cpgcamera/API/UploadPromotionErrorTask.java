/*
 * Main-thread task run after a promotion upload fails. It dismisses the progress dialog and hands
 * the error and the handler's fragment to ProcessUploadReportError.
 */
package com.mibedor.cpgcamera.API;

class UploadPromotionErrorTask implements Runnable
{
    final UploadPromotionHandler outer;
    final Throwable error;

    UploadPromotionErrorTask(final UploadPromotionHandler outer, final Throwable error)
    {
        this.outer = outer;
        this.error = error;
    }

    @Override
    public void run()
    {
        CPGAPI.dismissProgressDialog();
        CPGAPI.WebServices.ProcessUploadReportError(error, outer.fragment);
    }
}
