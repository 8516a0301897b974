/*
 * Opens the forgot-password dialog from the login fragment. OK goes to MagicLinkConfirmListener
 * and Cancel to MagicLinkCancelListener, and both reach the fragment through this listener's owner
 * field.
 */
package com.mibedor.cpgcamera.login;

import android.view.View;

import com.mibedor.cpgcamera.R;

import unnamed.AlertDialogFragment;

class ForgotPasswordClickListener implements View.OnClickListener {
    final LoginFragment owner;

    ForgotPasswordClickListener(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance(
                owner.getString(R.string.forgot_password2),
                owner.getString(R.string.magic_link_description),
                true
        );
        dialogFragment.setPositiveButton(R.string.button_ok, new MagicLinkConfirmListener(this));
        dialogFragment.setNegativeButton(R.string.button_cancel, new MagicLinkCancelListener(this));
        // Shown through the activity's support fragment manager under a fixed tag, so
        // getActivity() must be non-null when the click arrives.
        dialogFragment.show(owner.getActivity().getSupportFragmentManager(), "FORGOT_PASSWORD_DIALOG");
    }
}
