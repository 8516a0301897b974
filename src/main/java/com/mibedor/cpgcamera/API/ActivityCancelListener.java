/*
 * Asks HttpRequests to cancel all requests for the given activity when a dialog is cancelled. A
 * null activity makes the listener do nothing.
 */
package com.mibedor.cpgcamera.API;

import android.app.Activity;
import android.content.DialogInterface;

final class ActivityCancelListener implements DialogInterface.OnCancelListener
{
    final Activity activity;

    ActivityCancelListener(final Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface)
    {
        if (activity == null)
            return;

        HttpRequests.cancelAll(activity);
    }
}
