/*
 * Checks the forgot-password screen, reached by declining the sign-in link in the password form's
 * dialog. An address with no user gets an error dialog and the screen stays open. A known address
 * gets a confirmation dialog, a reset link is mailed to it, and the screen closes.
 */
package com.mibedor.cpgcamera.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The reset e-mail (auth/lost_pass), from the password form's forgot-password dialog when its
 * sign-in link is declined.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void resetMailGoesToAKnownUserOnly() {
        AppDriver app = Onboarding.toPasswordForm("anna@acme.example", "Anna", "Smith");
        // In that dialog the negative button turns down the sign-in link and opens the reset
        // screen instead.
        app.tap(R.id.forgot_password).answer(DialogInterface.BUTTON_NEGATIVE).waitForActivity(ActivityForgotPassword.class);

        // "anne" differs from the known "anna", so the server finds no user.
        app.type(R.id.forgot_password_email, "anne@acme.example").tap(R.id.forgot_password_submit);
        assertEquals("There is no user with this email address.", app.dialogMessage());
        app.answer(DialogInterface.BUTTON_POSITIVE);

        app.type(R.id.forgot_password_email, "anna@acme.example").tap(R.id.forgot_password_submit);
        assertEquals("An email with a link to reset your password has been sent to anna@acme.example", app.dialogMessage());
        // mailTo reads the mail the stub server sent to that address; it must hold the reset link
        // with the e-mail as its query.
        assertTrue(AppDriver.mailTo("anna@acme.example").contains("/auth/reset?email=anna@acme.example"));
        app.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(app.activity.isFinishing());
    }
}
