package com.mibedor.cpgcamera.login;

import android.content.DialogInterface;

/**
 * Cancel in the forgot-password dialog performs no action.
 */
class MagicLinkCancelListener implements DialogInterface.OnClickListener {
    final ForgotPasswordClickListener owner;

    MagicLinkCancelListener(ForgotPasswordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
