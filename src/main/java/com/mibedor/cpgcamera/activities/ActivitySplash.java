/*
 * Serves as the splash entry screen: it starts location updates, then opens a Branch session from
 * the launching intent's data in onStart. routeAfterLogin first reconciles the stored app version,
 * which may clear the user and then reloads the session. It then either opens screen 28 for a
 * fully loaded session or falls back to routeToLogin. routeToLogin picks a key and username login,
 * an identity-provider SSO login, or a delayed SplashRunnable, in that order of precedence;
 * hasLoginData applies the same first two tests.
 */
package com.mibedor.cpgcamera.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.login.ActivityLogin;
import com.mibedor.cpgcamera.login.SSOLoginActivity;
import com.mibedor.cpgcamera.managers.ScreenNavigator;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.utils.AppConstants;
import com.mibedor.cpgcamera.utils.LocationHelper;

import io.branch.referral.Branch;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySplash extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        LocationHelper.startLocationUpdates(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        Branch branch = Branch.getInstance();
        // Branch init
        branch.initSession(new BranchInitListener(this), this.getIntent().getData(), this);
    }

  
    @Override
    public void onNewIntent(Intent intent) {
        // Keep the latest intent so that onStart reads its data.
        this.setIntent(intent);
    }

    /**
     * Returns true when key and username are both non-empty, or when an identity provider code is
     * non-empty. Null data returns false.
     */
    boolean hasLoginData(JSONObject data) {
        if (data == null) {
            return false;
        }

        String key = getStringOrNull(data, "key");
        String username = getStringOrNull(data, "username");
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(username)) {
            return true;
        }

        String idpCode = getStringOrNull(data, "identity_provider_code");
        return !TextUtils.isEmpty(idpCode);
    }

    /**
     * JSONObject.getString throws for a missing key, which is turned into null here so callers
     * only test for empty.
     */
    private String getStringOrNull(JSONObject data, String key) {
        try {
            return data.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

   
    final void scheduleVersionCheck() {
        final SharedPreferences prefs = getSharedPreferences("CPGCAMERA", 0);
        Handler handler = new Handler();
        // Posts the runnable 150 ms later on the current thread's looper, passing it the same
        // "CPGCAMERA" preferences in private mode.
        handler.postDelayed(new SplashRunnable(this,prefs), 150);
    }

  
    final void routeAfterLogin(JSONObject data) {
        final SharedPreferences prefs = getSharedPreferences("CPGCAMERA", 0);

        // Must run before the login check, because it may clear the user and always reloads the
        // session that the check reads.
        checkAppVersion(prefs);

        if (SessionManager.User.LOGGED_IN && SessionManager.User.LOGIN_RESPONSE != null && SessionManager.User.LOCATIONS_RESPONSE_HASH != null) {
            ScreenNavigator.navigateToScreen(this, 28);
        } else {
            routeToLogin(data);
        }
        // Finishes in every branch, so the splash never stays in the back stack.
        finish();
    }



    /**
     * Compares the stored version code (0 if none) with the installed one. The map lists an
     * allowed upgrade as installed to previous, and only that upgrade keeps the user. For example,
     * stored 147 and installed 148 keep the user, stored 146 and installed 148 clear it, and a
     * fresh install with 0 stored clears it. An unchanged version does nothing.
     */
    void checkAppVersion(SharedPreferences prefs) {
        int existingVersionCode = prefs.getInt(AppConstants.versionCodeKey, 0);
        PackageManager manager = getPackageManager();
        PackageInfo info = null;

        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        HashMap<Integer, Integer> versions = new HashMap<>();


        versions.put(148, 147);

        if (info != null) {
            if (existingVersionCode != info.versionCode) {
                boolean clearUser = !versions.containsKey(info.versionCode) || versions.get(info.versionCode) == null || existingVersionCode != versions.get(info.versionCode);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(AppConstants.versionCodeKey, info.versionCode);
                editor.apply();

                if (clearUser) {
                    SessionManager.User.Clear(ActivitySplash.this);
                }

            }
        } else {
            // Without package info the version cannot be compared, so the user is cleared.
            SessionManager.User.Clear(ActivitySplash.this);
        }
        SessionManager.loadSession(ActivitySplash.this);
    }



    private void routeToLogin(JSONObject data) {
        String key = getStringOrNull(data, "key");
        String username = getStringOrNull(data, "username");
        String idpCode = getStringOrNull(data, "identity_provider_code");

        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(username)) {
            Intent repeatInstall = new Intent(ActivitySplash.this, ActivityLogin.class);
            repeatInstall.putExtra("key", key);
            repeatInstall.putExtra("username", username);
            // NEW_TASK together with CLEAR_TASK makes the login screen replace the whole task
            // instead of stacking on it.
            repeatInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(repeatInstall);
        } else if (!TextUtils.isEmpty(idpCode)) {
            Intent ssoIntent = SSOLoginActivity.createIntent(this, idpCode);
            startActivity(ssoIntent);
        } else {
            // Used when the data carries neither login form.
            scheduleVersionCheck();
        }
    }
}
