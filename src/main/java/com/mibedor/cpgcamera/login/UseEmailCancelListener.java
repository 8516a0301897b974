/*
 * Cancel handler for the email-already-used dialog; it runs nothing, so authentication does not
 * continue.
 */
package com.mibedor.cpgcamera.login;

import android.content.DialogInterface;

class UseEmailCancelListener implements DialogInterface.OnClickListener {
    final UsedEmailsResponseListener parent;

    UseEmailCancelListener(UsedEmailsResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
