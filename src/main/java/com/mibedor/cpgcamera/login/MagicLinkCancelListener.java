package com.mibedor.cpgcamera.login;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Cancel in the forgot-password dialog declines the sign-in link: the password reset opens instead.
 */
class MagicLinkCancelListener implements DialogInterface.OnClickListener {
    final ForgotPasswordClickListener owner;

    MagicLinkCancelListener(ForgotPasswordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.startActivity(new Intent(owner.owner.getActivity(), ActivityForgotPassword.class));
    }
}
