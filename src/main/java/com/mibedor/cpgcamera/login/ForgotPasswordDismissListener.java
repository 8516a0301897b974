/*
 * Button handler for the dialog shown after a successful reset request; a click finishes the
 * forgot-password activity, reached through the response listener.
 */
package com.mibedor.cpgcamera.login;

import android.content.DialogInterface;

class ForgotPasswordDismissListener implements DialogInterface.OnClickListener {

    final ForgotPasswordResponseListener responseListener;

    ForgotPasswordDismissListener(ForgotPasswordResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity comes from the response listener's field, so this listener shares that
        // listener's lifetime.
        responseListener.activity.finish();
    }

}
