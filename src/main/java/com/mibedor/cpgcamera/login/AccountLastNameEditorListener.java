/*
 * Re-checks the last-name field when the keyboard's Next action fires.
 */
package com.mibedor.cpgcamera.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class AccountLastNameEditorListener implements TextView.OnEditorActionListener {

    final AccountDetailsFragment fragment;

    AccountLastNameEditorListener(AccountDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes Next, so focus stays on an empty last-name field. A valid name,
        // or any other action, returns false and keeps default handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT && !fragment.validateLastNameField(v, true)) {
            return true;
        }
        return false;
    }

}
