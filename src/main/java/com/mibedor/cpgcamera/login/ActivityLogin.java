package com.mibedor.cpgcamera.login;

import android.os.Bundle;

import com.mibedor.cpgcamera.R;

/**
 * The login start (screen 0). It opens on the account details form.
 */
public class ActivityLogin extends AbstractLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        if (savedInstanceState == null) {
            showFragment(new AccountDetailsFragment(), false);
        }
    }
}
