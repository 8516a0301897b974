package com.mibedor.cpgcamera.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.volley.cookies.CookiesSessionManager;
import com.mibedor.cpgcamera.activities.pick_branch.ActivityPickBranch;
import com.mibedor.cpgcamera.managers.SessionManager.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The password form's link mails a sign-in link (auth/magic-link/generate); the link signs in (auth/magic-link). */
@RunWith(RobolectricTestRunner.class)
public class MagicLinkTest {

    @Test
    public void mailedLinkSignsIn() {
        AppDriver app = Onboarding.toPasswordForm("ben@acme.example", "Ben", "Jones");
        // The positive button of the forgot-password dialog asks for a sign-in link.
        app.tap(R.id.forgot_password).answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.activity.getString(R.string.magic_link_email_sent_success), app.dialogMessage());
        String link = AppDriver.mailTo("ben@acme.example").replaceAll("^.*/auth/magic-link\\?", "cpgcamera://open?");

        // A fresh start through the link alone must sign in, with no form filled on this run.
        app = AppDriver.start(link).waitForActivity(ActivityPickBranch.class);
        assertEquals("ben@acme.example", User.EMAIL);
        assertEquals("Ben", User.FIRST_NAME);
        assertTrue(CookiesSessionManager.IsUserLoggedIn(app.activity));
    }

    /** The e-mail corrected on the password form is kept when the user leaves the app; no user has it. */
    @Test
    public void noLinkForAnUnknownUser() {
        AppDriver app = Onboarding.toPasswordForm("ben@acme.example", "Ben", "Jones");
        // away() leaves the app before the link is asked for, so the request must use the
        // corrected "bem" address kept from the field.
        app.type(R.id.email_field2, "bem@acme.example").away();
        app.tap(R.id.forgot_password).answer(DialogInterface.BUTTON_POSITIVE);
        String notFound = app.activity.getString(R.string.magic_link_user_not_found);
        // The notice is a toast that can arrive after the tap returns, so it is polled for rather
        // than checked once.
        app.waitFor("the not-found notice", () -> notFound.equals(ShadowToast.getTextOfLatestToast()));
    }
}
