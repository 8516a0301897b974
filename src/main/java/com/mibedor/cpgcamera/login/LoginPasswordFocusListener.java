/*
 * Validates the login screen's password field when it loses focus, passing true so a valid value
 * clears any earlier error.
 */
package com.mibedor.cpgcamera.login;

import android.view.View;
import android.widget.TextView;

class LoginPasswordFocusListener implements View.OnFocusChangeListener {
    final LoginFragment owner;

    LoginPasswordFocusListener(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            owner.validateField((TextView) v, true);
        }
    }
}
