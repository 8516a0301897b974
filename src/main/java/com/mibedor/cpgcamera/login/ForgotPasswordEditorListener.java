/*
 * Re-checks the email on the keyboard's Next action.
 */
package com.mibedor.cpgcamera.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ForgotPasswordEditorListener implements TextView.OnEditorActionListener {

    final ActivityForgotPassword activity;

    ForgotPasswordEditorListener(ActivityForgotPassword activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes Next only when the email is invalid, which keeps focus on the
        // field; any other action falls through.
        return actionId == EditorInfo.IME_ACTION_NEXT && !activity.validateEmailField(v, true);
    }

}
