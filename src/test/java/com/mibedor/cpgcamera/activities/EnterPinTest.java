/*
 * Drives the PIN screen along both paths that open it: the domain check after the account form,
 * and the role picker after a role that needs a PIN. Each test first sends a wrong PIN, which must
 * bring a toast and leave the screen open. It then sends the right PIN, which must finish the
 * screen. Onboarding.returnResult then hands the result back to the activity that opened the PIN
 * screen, so the flow can go on.
 */
package com.mibedor.cpgcamera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.login.RegisterFragment;
import com.mibedor.cpgcamera.managers.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The PIN screen as the domain check and the role picker open it: a wrong PIN is refused, the right one goes on. */
@RunWith(RobolectricTestRunner.class)
public class EnterPinTest {

    @Test
    public void domainPinOpensTheRegistration() {
        AppDriver app = Onboarding.accountDetails(AppDriver.start(null), "pia@pinco.example", "Pia", "Kent");
        // Kept before the PIN screen opens, because returnResult needs the opener to deliver the
        // PIN screen's result to.
        Activity login = app.activity;
        app.waitForActivity(ActivityEnterPIN.class);
        assertEquals("Enter domain PIN", ((TextView) app.view(R.id.pin_title)).getText().toString());

        // The refusal must come first: accepted finishes the activity, so a PIN typed after it
        // would reach no open screen.
        refused(app, "0000");
        accepted(app, "1357");
        Onboarding.returnResult(app, login);
        assertTrue(app.form() instanceof RegisterFragment);
    }

    @Test
    public void rolePinKeepsTheRole() {
        AppDriver app = Onboarding.toRoles("carla@acme.example", "Carla", "Diaz", "secret3", "East Region", "Boston Branch");
        Activity roles = app.activity;
        Onboarding.pickRole(app, "Manager");
        app.waitForActivity(ActivityEnterPIN.class);
        assertEquals("Enter role PIN", ((TextView) app.view(R.id.pin_title)).getText().toString());

        refused(app, "2000");
        accepted(app, "2222");
        Onboarding.returnResult(app, roles).waitForActivity(RootActivity.class);
        // The role picked before the PIN ("Manager") is still the session's role once the PIN
        // screen returns, together with Carla's user id.
        assertEquals("2", SessionManager.User.ROLE_ID);
        assertEquals("1003", SessionManager.User.USER_ID);
    }

    private static void refused(AppDriver app, String pin) {
        app.type(R.id.pin_inputText, pin).tap(R.id.pin_buttonSubmit)
                .waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong PIN number", ShadowToast.getTextOfLatestToast());
        assertFalse(app.activity.isFinishing());
    }

    private static void accepted(AppDriver app, String pin) {
        // Success is seen only as the screen finishing itself; no message is checked.
        app.type(R.id.pin_inputText, pin).tap(R.id.pin_buttonSubmit).waitFor("the answer", () -> app.activity.isFinishing());
    }
}
