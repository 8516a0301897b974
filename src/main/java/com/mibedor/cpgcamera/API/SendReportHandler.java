/*
 * Handles the send-report HTTP response. Both outcomes dismiss the progress dialog. If the
 * fragment implements SendReportListener, a task is posted through the main-thread handler to call
 * onReportSent or onReportSendFailed. The body is only logged, never parsed, so reaching onSuccess
 * counts as sent whatever the body contains.
 */
package com.mibedor.cpgcamera.API;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class SendReportHandler extends AsyncHttpResponseHandler
{
    final Fragment fragment;
    final Handler mainThreadHandler;

    SendReportHandler(final Fragment fragment, final Handler mainThreadHandler)
    {
        this.fragment = fragment;
        this.mainThreadHandler = mainThreadHandler;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes)
    {
        String content = bytes == null ? "" : new String(bytes);
        CPGAPI.dismissProgressDialog();
        FirebaseCrashlytics.getInstance().log("send_report response = " + content);

        // This instanceof check guards the cast inside ReportSentTask; a fragment without the
        // interface gets no callback at all.
        if (fragment instanceof CPGAPI.WebServices.SendReportListener)
        {
            mainThreadHandler.post(new ReportSentTask(this));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable)
    {
        CPGAPI.dismissProgressDialog();
        if (fragment instanceof CPGAPI.WebServices.SendReportListener)
        {
            // Same guard as in onSuccess, protecting the cast in ReportSendFailedTask.
            mainThreadHandler.post(new ReportSendFailedTask(this));
        }
    }
}
