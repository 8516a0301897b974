/*
 * Dialog button handler that calls ActivityUtils.openHelp with the owning login activity on every
 * click.
 */
package com.mibedor.cpgcamera.login;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.utils.ActivityUtils;

class ShowHelpDialogListener implements DialogInterface.OnClickListener {
    final AbstractLoginActivity owner;

    ShowHelpDialogListener(AbstractLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityUtils.openHelp(owner);
    }
}
