/*
 * Guest load button: shows a progress dialog, then asks ActivityLauncher to load metadata.
 * Failures go to MetadataErrorListener, which dismisses that same dialog.
 */
package com.mibedor.cpgcamera.login;

import android.view.View;

import com.mibedor.cpgcamera.API.CPGAPI;

import unnamed.ActivityLauncher;

class GuestLoadClickListener implements View.OnClickListener {
    final WelcomeGuestActivity activity;

    GuestLoadClickListener(WelcomeGuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CPGAPI.showProgressDialog(activity, "Loading, please wait...", false, null);
        ActivityLauncher.loadMetadata(activity, -1, false, new MetadataErrorListener(this));
    }
}
