package com.mibedor.cpgcamera.login;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.activities.pick_branch.ActivityPickBranch;
import com.mibedor.cpgcamera.managers.SessionManager.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new user of a domain open to registration registers (POST register), signs in and goes on to the branches. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void passwordsThatDontMatchAreRefusedThenTheAccountIsMade() {
        AppDriver app = Onboarding.accountDetails(AppDriver.start(null), "nina@acme.example", "Nina", "Berg");
        app.waitFor("the registration form", () -> app.form() instanceof RegisterFragment);

        app.type(R.id.email_field2, "secret88").type(R.id.password_field, "secret89").tap(R.id.signOut);
        assertEquals("The two password fields didn't match.", app.dialogMessage());
        app.answer(DialogInterface.BUTTON_POSITIVE);

        app.type(R.id.email_field2, "secret88").type(R.id.password_field, "secret88").tap(R.id.signOut);
        app.answer(DialogInterface.BUTTON_POSITIVE); // the terms, asked again for the new account
        app.waitForActivity(ActivityPickBranch.class);
        assertEquals("nina@acme.example", User.EMAIL);
        assertEquals("Nina", User.FIRST_NAME);
    }
}
