/*
 * Dialog click listener that ignores which button was pressed and always asks the activity to show
 * a new LoginFragment, passing true.
 */
package com.mibedor.cpgcamera.login;

import android.content.DialogInterface;

class LoginDialogClickListener implements DialogInterface.OnClickListener {

    final AbstractLoginActivity activity;

    LoginDialogClickListener(AbstractLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showFragment(new LoginFragment(), true);
    }

}
