/*
 * Dialog button handler that builds a new LoginFragment on each click and shows it through the
 * owning activity, passing true.
 */
package com.mibedor.cpgcamera.login;

import android.content.DialogInterface;

class OpenLoginFragmentListener implements DialogInterface.OnClickListener {
    final AbstractLoginActivity owner;

    OpenLoginFragmentListener(AbstractLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.showFragment(new LoginFragment(), true);
    }
}
