/*
 * Re-checks the email field each time it loses focus, showing or clearing its inline error.
 */
package com.mibedor.cpgcamera.login;

import android.view.View;
import android.widget.TextView;

class BaseEmailFocusListener implements View.OnFocusChangeListener {

    final BaseAccountFragment fragment;

    BaseEmailFocusListener(BaseAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // The cast holds because bindViews attaches this listener only to the email EditText.
            fragment.validateEmailField((TextView) view, true);
        }
    }

}
