/*
 * Validates the register screen's confirm-password field when it loses focus, passing true so a
 * valid value clears any earlier error.
 */
package com.mibedor.cpgcamera.login;

import android.view.View;
import android.widget.TextView;

class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {
    final RegisterFragment owner;

    ConfirmPasswordFocusListener(RegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            owner.validateField((TextView) v, true);
        }
    }
}
