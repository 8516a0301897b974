/*
 * Connects the company code screen to the SSO login activity: an entered code starts SSO account
 * linking, and Back maps to the activity's back press.
 */
package com.mibedor.cpgcamera.login;

class SSOLoginCallbackImpl implements CompanyCodeCallback {

    final SSOLoginActivity activity;

    SSOLoginCallbackImpl(SSOLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeEntered(String code) {
        activity.linkSsoAccount(code);
    }

    @Override
    public void onBackRequested() {
        activity.onBackPressed();
    }

}
