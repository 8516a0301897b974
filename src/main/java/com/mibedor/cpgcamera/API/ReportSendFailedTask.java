/*
 * Posted to the main thread; casts the outer handler's fragment to SendReportListener and reports
 * that sending failed.
 */
package com.mibedor.cpgcamera.API;

class ReportSendFailedTask implements Runnable
{
    final SendReportHandler outer;

    ReportSendFailedTask(SendReportHandler outer)
    {
        this.outer = outer;
    }

    @Override
    public void run()
    {
        ((CPGAPI.WebServices.SendReportListener) outer.fragment).onReportSendFailed();
    }
}
