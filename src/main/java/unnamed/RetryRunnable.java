/*
 * Deferred failure handler: files the report for later through retryUpload, saves the session,
 * then clears pendingRetry so onResume stops posting it.
 */
package unnamed;

import android.content.Context;

import com.mibedor.cpgcamera.managers.SessionManager;

class RetryRunnable implements Runnable
{
    final UploadReportFragment owner;

    RetryRunnable(UploadReportFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.retryUpload();
        SessionManager.saveSession((Context) null);
        owner.pendingRetry = null;
    }
}
