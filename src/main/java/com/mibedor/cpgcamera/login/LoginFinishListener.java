/*
 * Dialog button handler that finishes the login activity when clicked.
 */
package com.mibedor.cpgcamera.login;

import android.content.DialogInterface;

class LoginFinishListener implements DialogInterface.OnClickListener {

    final ActivityLogin activity;

    LoginFinishListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
