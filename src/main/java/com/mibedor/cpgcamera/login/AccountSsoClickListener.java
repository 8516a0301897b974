/*
 * Opens the SSO login activity when the account screen's SSO button is clicked.
 */
package com.mibedor.cpgcamera.login;

import android.view.View;

class AccountSsoClickListener implements View.OnClickListener {

    final AccountDetailsFragment fragment;

    AccountSsoClickListener(AccountDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Starting through the fragment requires it to be attached to an activity when the click
        // arrives.
        fragment.startActivity(SSOLoginActivity.createIntent(fragment.getContext(), null));
    }

}
