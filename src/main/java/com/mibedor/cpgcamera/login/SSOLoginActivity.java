package com.mibedor.cpgcamera.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.API.volley.login.PostSSOLinkRequest;
import com.mibedor.cpgcamera.API.volley.login.PostSSOSessionRequest;
import com.mibedor.cpgcamera.API.volley.profile.entities.GetProfileInfoResponse;
import com.mibedor.cpgcamera.API.volley.profile.requests.ProfileInfoRequest;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.utils.ActivityUtils;

/**
 * SSO login. Opened from a deep link with the identity provider's code, or from the account form
 * without one. The company code asks the server for the provider's login link, which opens in the
 * browser; the provider sends the browser back to this screen (cpgcamera://sso?token=...), and the
 * token becomes the session.
 */
public class SSOLoginActivity extends AbstractLoginActivity {

    public static final String EXTRA_IDENTITY_PROVIDER_CODE = "identity_provider_code";

    public static Intent createIntent(Context context, String identityProviderCode) {
        return new Intent(context, SSOLoginActivity.class).putExtra(EXTRA_IDENTITY_PROVIDER_CODE, identityProviderCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        if (savedInstanceState == null) {
            CompanyCodeFragment fragment = CompanyCodeFragment.newInstance(getIntent().getStringExtra(EXTRA_IDENTITY_PROVIDER_CODE));
            fragment.setCallback(new SSOLoginCallbackImpl(this));
            showFragment(fragment, false);
            createSessionFromLink(getIntent());
        } else {
            // The callback is a plain field: it is set again on the restored form.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof CompanyCodeFragment) {
                ((CompanyCodeFragment) fragment).setCallback(new SSOLoginCallbackImpl(this));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        createSessionFromLink(intent);
    }

    /**
     * Asks for the login link of the provider with this code (PostSSOLinkRequest).
     */
    void linkSsoAccount(String code) {
        ActivityUtils.prepare(this);
        CPGAPI.showProgressDialog(this, "Loading, please wait...", false, null);
        VolleyClient.getInstance(this).addToRequestQueue(new PostSSOLinkRequest(this, code,
                new SSOLinkResponseListener(this), new SSOLinkErrorListener(this)));
    }

    /**
     * The provider's way back carries the token that is exchanged for the session
     * (PostSSOSessionRequest); the session is the e-mail's from the account form, if one gave it.
     */
    void createSessionFromLink(Intent intent) {
        Uri data = intent.getData();
        String token = data != null ? data.getQueryParameter("token") : null;
        if (token == null) {
            return;
        }
        CPGAPI.showProgressDialog(this, "Logging in, please wait...", false, null);
        VolleyClient.getInstance(this).addToRequestQueue(new PostSSOSessionRequest(this, token,
                new SSOSessionResponseListener(this, SessionManager.User.EMAIL), new SSOSessionErrorListener(this)));
    }

    /**
     * Opened from a link, no form has given the e-mail: it is the new session's, from its profile.
     */
    @Override
    void continueAuthentication(final boolean proceedAfterAuth, String email, final String password, final Runnable onSuccess,
                                final boolean runCallbackDirectly) {
        if (!TextUtils.isEmpty(email != null ? email : SessionManager.User.EMAIL)) {
            super.continueAuthentication(proceedAfterAuth, email, password, onSuccess, runCallbackDirectly);
            return;
        }
        new ProfileInfoRequest(this, new Response.Listener<GetProfileInfoResponse>() {
            @Override
            public void onResponse(GetProfileInfoResponse response) {
                SessionManager.User.EMAIL = response.getProfile().getEmail();
                SessionManager.saveUserPreferences(SSOLoginActivity.this);
                SSOLoginActivity.super.continueAuthentication(proceedAfterAuth, SessionManager.User.EMAIL, password, onSuccess, runCallbackDirectly);
            }
        }, new SSOSessionErrorListener(this)).execute();
    }
}
