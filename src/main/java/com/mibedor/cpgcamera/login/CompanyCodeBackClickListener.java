/*
 * Forwards a Back click on the company code screen to the fragment's callback.
 */
package com.mibedor.cpgcamera.login;

import android.view.View;

class CompanyCodeBackClickListener implements View.OnClickListener {

    final CompanyCodeFragment fragment;

    CompanyCodeBackClickListener(CompanyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // setCallback must have been called before the click, since callback is read without a
        // null check.
        fragment.callback.onBackRequested();
    }

}
