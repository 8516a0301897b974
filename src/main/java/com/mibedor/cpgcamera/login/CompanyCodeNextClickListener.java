/*
 * Reads the company code when Next is clicked and hands it to the callback only if it is
 * non-empty.
 */
package com.mibedor.cpgcamera.login;

import android.view.View;

class CompanyCodeNextClickListener implements View.OnClickListener {

    final CompanyCodeFragment fragment;

    CompanyCodeNextClickListener(CompanyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The text is passed untrimmed, so " ABC " reaches onCodeEntered with its spaces.
        final String companyCode = fragment.companyCodeField.getText().toString();
        if (fragment.isCompanyCodeValid(companyCode)) {
            fragment.callback.onCodeEntered(companyCode);
        }
    }

}
