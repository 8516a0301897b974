package com.mibedor.cpgcamera.login;

import android.os.Bundle;

import com.mibedor.cpgcamera.R;

import unnamed.BaseActivity;

/**
 * Screen 55, reached after an industry role is picked: its button loads the session data for that
 * role (GuestLoadClickListener) and opens home.
 */
public class WelcomeGuestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guest);

        findViewById(R.id.welcome_guest_load).setOnClickListener(new GuestLoadClickListener(this));
    }
}
