/*
 * Dialog click listener: when the fragment implements UploadReportListener, it records a
 * failed-report analytics event for the active module and calls onReportUploadFailed with no
 * error. For any other fragment the click does nothing.
 */
package com.mibedor.cpgcamera.API;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.mibedor.cpgcamera.API.CPGAPI.WebServices;
import com.mibedor.cpgcamera.managers.SessionManager.User;

import unnamed.AnalyticsEvents;

final class UploadCancelListener implements DialogInterface.OnClickListener {
    final Fragment fragment;

    UploadCancelListener(Fragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (fragment instanceof WebServices.UploadReportListener) {
            AnalyticsEvents.trackReportFailed(User.ACTIVE_APP_MODULE_NAME);
            ((WebServices.UploadReportListener) fragment).onReportUploadFailed(null);
        }
    }
}
