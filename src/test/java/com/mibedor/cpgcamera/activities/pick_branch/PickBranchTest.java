/*
 * Walks the branch tree to the two branches that need more than a tap. One branch asks for its
 * PIN: a wrong PIN is refused with a toast and stores nothing, and the right one stores the branch
 * and PIN and moves on to the role picker. The other branch has its own sign-in: a dialog leads to
 * the password form, and signing in again stores the branch along with a flag that it needs
 * authentication.
 */
package com.mibedor.cpgcamera.activities.pick_branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.activities.ActivityPickRole;
import com.mibedor.cpgcamera.activities.ActivityWarehousePIN;
import com.mibedor.cpgcamera.login.ActivityWarehouseAuth;
import com.mibedor.cpgcamera.login.LoginFragment;
import com.mibedor.cpgcamera.managers.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Branches down the warehouse tree that ask for more than a tap (a branch without either is every role test's way in). */
@RunWith(RobolectricTestRunner.class)
public class PickBranchTest {

    @Test
    public void branchWithPinIsKeptOnceThePinIsRight() {
        AppDriver app = Onboarding.signIn("ben@acme.example", "Ben", "Jones", "secret2").waitForActivity(ActivityPickBranch.class);
        // pickBranch taps the region and then the branch; the Seattle branch is one that opens the
        // PIN screen.
        Onboarding.pickBranch(app, "West Region", "Seattle Branch").waitForActivity(ActivityWarehousePIN.class);

        // The wait ends on any toast appearing, so the text is checked next.
        app.type(R.id.pin_edit_text, "1234").tap(R.id.continue_button).waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong PIN.", ShadowToast.getTextOfLatestToast());
        // After the refusal, no branch has been kept and the PIN screen is still open.
        assertNull(SessionManager.User.WAREHOUSE_ID);
        assertFalse(app.activity.isFinishing());

        app.type(R.id.pin_edit_text, "1111").tap(R.id.continue_button).waitForActivity(ActivityPickRole.class);
        // The right PIN stores both the branch id "11" and the PIN itself.
        assertEquals("11", SessionManager.User.WAREHOUSE_ID);
        assertEquals("1111", SessionManager.User.WAREHOUSE_PIN);
    }

    @Test
    public void branchWithItsOwnLoginAsksForThePasswordAgain() {
        AppDriver app = Onboarding.signIn("anna@acme.example", "Anna", "Smith", "secret1").waitForActivity(ActivityPickBranch.class);
        Onboarding.pickBranch(app, "West Region", "Portland Branch").waitForActivity(ActivityWarehouseAuth.class);

        // The positive answer to the branch-auth dialog is what brings up the password form.
        app.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(app.form() instanceof LoginFragment);
        app.type(R.id.password_field, "secret1").tap(R.id.signOut).waitForActivity(ActivityPickRole.class);
        assertEquals("12", SessionManager.User.WAREHOUSE_ID);
        // The session records that this branch needs its own sign-in.
        assertTrue(SessionManager.User.WAREHOUSE_IS_AUTH_NEEDED);
    }
}
