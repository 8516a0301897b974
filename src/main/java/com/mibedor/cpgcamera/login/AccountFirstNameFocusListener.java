/*
 * Re-checks the first-name field each time it loses focus, showing or clearing its inline error.
 */
package com.mibedor.cpgcamera.login;

import android.view.View;
import android.widget.TextView;

class AccountFirstNameFocusListener implements View.OnFocusChangeListener {

    final AccountDetailsFragment fragment;

    AccountFirstNameFocusListener(AccountDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // The cast holds because bindViews attaches this listener only to an EditText.
            fragment.validateFirstNameField((TextView) view, true);
        }
    }

}
