/*
 * Re-checks the last-name field each time it loses focus, showing or clearing its inline error.
 */
package com.mibedor.cpgcamera.login;

import android.view.View;
import android.widget.TextView;

class AccountLastNameFocusListener implements View.OnFocusChangeListener {

    final AccountDetailsFragment fragment;

    AccountLastNameFocusListener(AccountDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // The cast holds because bindViews attaches this listener only to an EditText.
            fragment.validateLastNameField((TextView) view, true);
        }
    }

}
