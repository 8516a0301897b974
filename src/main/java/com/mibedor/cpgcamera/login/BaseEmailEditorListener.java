/*
 * Re-checks the email field when the keyboard's Next action fires.
 */
package com.mibedor.cpgcamera.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class BaseEmailEditorListener implements TextView.OnEditorActionListener {

    final BaseAccountFragment fragment;

    BaseEmailEditorListener(BaseAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes Next, so focus stays on an invalid email. A valid email, or any
        // other action, returns false and keeps default handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT && !fragment.validateEmailField(v, true)) {
            return true;
        }
        return false;
    }

}
