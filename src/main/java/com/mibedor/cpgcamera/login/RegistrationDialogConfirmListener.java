/*
 * OK handler for a terms dialog. It records both terms-agreement flags and the captured first and
 * last names in SessionManager, saves preferences, then resumes authentication. With
 * isRegistration it calls continueAuthentication with the captured email, password and onSuccess;
 * otherwise it continues with the email alone.
 */
package com.mibedor.cpgcamera.login;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.managers.SessionManager;

class RegistrationDialogConfirmListener implements DialogInterface.OnClickListener {
    final AbstractLoginActivity owner;
    final String firstName;
    final String lastName;
    final boolean isRegistration;
    final String email;
    final String password;
    final Runnable onSuccess;

    RegistrationDialogConfirmListener(AbstractLoginActivity owner, String firstName,
            String lastName, boolean isRegistration, String email, String password,
            Runnable onSuccess) {
        this.owner = owner;
        this.firstName = firstName;
        this.lastName = lastName;
        this.isRegistration = isRegistration;
        this.email = email;
        this.password = password;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SessionManager.User.AGREED_TO_TERMS_2 = true;
        SessionManager.User.RESET_FLAG_AGREED_TO_TERMS_2 = true;
        SessionManager.User.FIRST_NAME = firstName;
        SessionManager.User.LAST_NAME = lastName;
        // Saved before the next step starts, so the agreement and names are persisted whichever
        // branch follows.
        SessionManager.saveUserPreferences(owner);

        if (isRegistration) {
            owner.continueAuthentication(true, email, password, onSuccess, false);
        } else {
            owner.continueWithEmail(email);
        }
    }
}
