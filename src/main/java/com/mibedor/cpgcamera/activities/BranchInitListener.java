/*
 * Receives the Branch SDK session result on the splash screen and decides between logging in from
 * the referral data and carrying on with the normal version check.
 */
package com.mibedor.cpgcamera.activities;

import android.util.Log;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

class BranchInitListener implements Branch.BranchReferralInitListener {
    final ActivitySplash activity;

    BranchInitListener(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void onInitFinished(JSONObject referringParams, BranchError error) {
        // An error only changes what is logged; the splash still moves on to the version check, as
        // it does for a link without login data.
        if (error != null) {
            Log.i("BRANCH SDK", error.getMessage());
            activity.scheduleVersionCheck();
        } else {
            Log.i("BRANCH SDK", referringParams.toString());

            // Log in from the deep link data when present, otherwise continue the splash sequence
            if (activity.hasLoginData(referringParams)) {
                activity.routeAfterLogin(referringParams);
            } else {
                activity.scheduleVersionCheck();
            }
        }
    }
}
