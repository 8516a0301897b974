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

/** The password login (auth/login), then the branch step (get_warehouses). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void wrongPasswordShowsTheServersErrorAndTheRightOneLeadsToTheBranches() {
        // The form is filled with "Ann" and "S" on purpose: the names checked after sign-in are
        // "Anna" and "Smith", so the session must take them from the login response, not from the
        // typed fields.
        AppDriver app = Onboarding.toPasswordForm("anna@acme.example", "Ann", "S");

        app.type(R.id.password_field, "wrong").tap(R.id.signOut);
        // The dialog shows the server's message word for word.
        assertEquals("Unable to log in with provided credentials.", app.dialogMessage());
        app.answer(DialogInterface.BUTTON_POSITIVE);

        app.type(R.id.password_field, "secret1").tap(R.id.signOut).waitForActivity(ActivityPickBranch.class);
        assertEquals("Anna", User.FIRST_NAME);
        assertEquals("Smith", User.LAST_NAME);
        assertTrue(CookiesSessionManager.IsUserLoggedIn(app.activity));
    }
}
