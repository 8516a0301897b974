/*
 * OK handler for the email-mismatch dialog. It sets the terms flag in SessionManager without
 * saving it, then continues authentication through the parent listener's owner with no email,
 * password or callback.
 */
package com.mibedor.cpgcamera.login;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.managers.SessionManager;

class UseEmailConfirmListener implements DialogInterface.OnClickListener {
    final UsedEmailsResponseListener parent;

    UseEmailConfirmListener(UsedEmailsResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SessionManager.User.AGREED_TO_TERMS_2 = true;
        parent.owner.continueAuthentication(false, null, null, null, false);
    }
}
