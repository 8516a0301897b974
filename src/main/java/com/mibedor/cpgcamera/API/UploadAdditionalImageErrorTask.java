/*
 * Runs on the main thread after an additional-image upload fails. It closes the progress dialog
 * and passes the error and the handler's fragment to ProcessUploadReportError.
 */
package com.mibedor.cpgcamera.API;

class UploadAdditionalImageErrorTask implements Runnable
{
    final UploadAdditionalImageHandler outer;
    final Throwable error;

    UploadAdditionalImageErrorTask(UploadAdditionalImageHandler outer, Throwable error)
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
