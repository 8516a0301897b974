/*
 * Button listener for the offline sign-out alert. Its click does nothing, so the dialog closes and
 * the session stays as it was.
 */
package com.mibedor.cpgcamera.login;

import android.content.DialogInterface;

class SignOutDialogListener implements DialogInterface.OnClickListener {

    final BaseSignOutClickListener listener;

    SignOutDialogListener(BaseSignOutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}

}
