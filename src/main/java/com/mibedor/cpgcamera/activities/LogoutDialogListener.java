package com.mibedor.cpgcamera.activities;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.managers.ScreenNavigator;
import com.mibedor.cpgcamera.managers.SessionManager.User;

class LogoutDialogListener implements DialogInterface.OnClickListener {
    final NavigationDrawerFragment fragment;

    /**
     * Creates the listener for the logout confirmation dialog.
     *
     * @param fragment the navigation drawer fragment
     */
    LogoutDialogListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Session data is cleared before navigating, so screen 0 opens without the previous user's
        // data.
        User.Clear(this.fragment.getActivity());
        ScreenNavigator.navigateToScreen(this.fragment.getActivity(), 0);
    }
}
