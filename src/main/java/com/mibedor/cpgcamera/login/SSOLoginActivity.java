package com.mibedor.cpgcamera.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibedor.cpgcamera.R;

/**
 * SSO login. Opened from a deep link with the identity provider's code, or from the account form
 * without one. The SSO steps themselves belong to the login work that extends this class.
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
    }
}
