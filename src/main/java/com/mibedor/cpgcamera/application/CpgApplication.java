package com.mibedor.cpgcamera.application;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mibedor.cpgcamera.R;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import io.branch.referral.Branch;

/**
 * The application: a process-wide instance that also serves as a Context, holding the analytics
 * clients. Branch is set up here so that the splash finds Branch.getInstance().
 */
public class CpgApplication extends Application {

    private static CpgApplication instance;

    private MixpanelAPI mixpanel;
    private FirebaseAnalytics firebaseAnalytics;

    public static CpgApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Branch.getAutoInstance(this);
        mixpanel = MixpanelAPI.getInstance(this, getString(R.string.mixpanel_token));
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public MixpanelAPI getMixpanel() {
        return mixpanel;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }
}
