package com.mibedor.cpgcamera.login;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.API.volley.magicLink.MagicLinkAuthRequest;
import com.mibedor.cpgcamera.API.volley.versions.VersionLogoutManager;
import com.mibedor.cpgcamera.managers.SessionManager;

/**
 * The login start (screen 0). It opens on the account details form. Started from a magic link
 * (extras "key" and "username"), it signs in with the link's key over the password form.
 */
public class ActivityLogin extends AbstractLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        refreshState();

        if (savedInstanceState == null) {
            String key = getIntent().getStringExtra("key");
            String username = getIntent().getStringExtra("username");
            boolean fromLink = !TextUtils.isEmpty(key) && !TextUtils.isEmpty(username);
            // From a link the password form waits underneath: the account form would store its
            // empty names over the signed-in user's once the next screen opens.
            showFragment(fromLink ? new LoginFragment() : new AccountDetailsFragment(), false);
            if (fromLink) {
                signInWithMagicLink(username, key);
            }
        }
    }

    /**
     * Back on this screen after the later steps of a registered user: a registration form left on
     * top is replaced by the login form, as the account now exists.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (SessionManager.User.CONFIG != null && SessionManager.User.CONFIG.isUserRegistered()) {
            getWindow().getDecorView().post(new LoginPopBackRunnable(this));
        }
    }

    /**
     * Nothing is left running, and the app version is checked (an update is offered if there is
     * one).
     */
    void refreshState() {
        CPGAPI.dismissProgressDialog();
        VersionLogoutManager.checkAppVersion(this, new VersionUpdateCallback(this));
    }

    /**
     * auth/magic-link with the link's user and key; once signed in, the domain is checked and the
     * login goes on as after a password login.
     */
    void signInWithMagicLink(final String username, String key) {
        SessionManager.User.EMAIL = username;
        SessionManager.saveUserPreferences(this);
        CPGAPI.showProgressDialog(this, "Logging in, please wait...", false, null);
        VolleyClient.getInstance(this).addToRequestQueue(new MagicLinkAuthRequest(username, key,
                new LoginAuthResponseListener(this, new Runnable() {
                    @Override
                    public void run() {
                        continueAuthentication(false, username, null, getCompletionRunnable(), true);
                    }
                }),
                new ErrorPassthroughListener(this)));
    }

    /**
     * On the first form, Back asks before closing the app.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.l_exit_question)
                .setPositiveButton(R.string.yes, new LoginFinishListener(this))
                .setNegativeButton(R.string.no, null)
                .create().show();
    }
}
