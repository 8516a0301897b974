/*
 * Compares the email the server has on record with the one entered. A missing or empty server
 * email, or a case-insensitive match, continues authentication directly. A different email closes
 * the progress dialog and shows a confirm dialog naming both addresses, handled by
 * UseEmailConfirmListener and UseEmailCancelListener.
 */
package com.mibedor.cpgcamera.login;

import android.app.AlertDialog;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.UsedEmailsResponse;
import com.mibedor.cpgcamera.R;

import com.android.volley.Response;

class UsedEmailsResponseListener implements Response.Listener {
    final AbstractLoginActivity owner;
    final String email;

    UsedEmailsResponseListener(AbstractLoginActivity owner, String email) {
        this.owner = owner;
        this.email = email;
    }

    @Override
    public void onResponse(Object object) {
        handleEmailCheck((UsedEmailsResponse)object);
    }

    public void handleEmailCheck(UsedEmailsResponse response) {
        if (response.email == null || response.email.length() <= 0) {
            owner.continueAuthentication(false, null, null, null, false);
            return;
        }
        String responseEmail = response.email;
        if (this.email != null && !this.email.equalsIgnoreCase(responseEmail)) {
            CPGAPI.dismissProgressDialog();
            // The format string receives the entered email first and the server's email second.
            AlertDialog.Builder builder = CPGAPI.createAlertDialogBuilder(String.format(owner.getResources().getString(R.string.email_or_phone_already_used), new Object[]{this.email, responseEmail}), this.owner);
            builder.setPositiveButton(owner.getString(R.string.button_ok), new UseEmailConfirmListener(this));
            builder.setNegativeButton(owner.getString(R.string.button_cancel), new UseEmailCancelListener(this));
            builder.create().show();
        } else {
            owner.continueAuthentication(false, null, null, null, false);
        }
    }
}
