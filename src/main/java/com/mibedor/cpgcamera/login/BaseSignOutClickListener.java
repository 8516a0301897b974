/*
 * Handles the sign-out button. Without a network connection it only shows an alert with a close
 * button and leaves the session as it is. Otherwise it clears the stored user, marks it logged
 * out, and then runs the fragment's save and submit steps.
 */
package com.mibedor.cpgcamera.login;

import android.app.AlertDialog;
import android.view.View;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.utils.NetworkUtils;

class BaseSignOutClickListener implements View.OnClickListener {

    final BaseAccountFragment fragment;

    BaseSignOutClickListener(BaseAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isConnected(fragment.getActivity())) {
            AlertDialog.Builder builder = CPGAPI.createAlertDialogBuilder(fragment.getResources().getString(R.string.no_network_connection), fragment.getActivity());
            builder.setPositiveButton(fragment.getResources().getString(R.string.closeOK), new SignOutDialogListener(this));
            builder.create().show();
            return;
        }

        // saveFields runs after Clear, so in AccountDetailsFragment the on-screen email and names
        // are written back into SessionManager.User and saved.
        SessionManager.User.Clear(fragment.getActivity());
        SessionManager.User.LOGGED_IN = false;
        fragment.saveFields();
        // The result of submit is ignored; a failed validation only shows its error dialog.
        fragment.submit();
    }

}
