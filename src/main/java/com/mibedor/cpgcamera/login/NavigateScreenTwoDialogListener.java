/*
 * Dialog button handler that asks ScreenNavigator to move the owning login activity to screen 2,
 * whichever button index arrives.
 */
package com.mibedor.cpgcamera.login;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.managers.ScreenNavigator;

class NavigateScreenTwoDialogListener implements DialogInterface.OnClickListener {
    final AbstractLoginActivity owner;

    NavigateScreenTwoDialogListener(AbstractLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ScreenNavigator.navigateToScreen(owner, 2);
    }
}
