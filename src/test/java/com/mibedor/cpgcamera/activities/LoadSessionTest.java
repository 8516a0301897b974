/*
 * Follows the session load that runs after a role is picked and ends on home. The first test is a
 * branch user picking a role. The test then checks the stored locations, brands and a brand icon,
 * the profile, and the analytics id, which is saved to shared preferences later. The second is a
 * user with no branch step, who picks an industry role and starts the load from the guest welcome
 * screen.
 */
package com.mibedor.cpgcamera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.login.WelcomeGuestActivity;
import com.mibedor.cpgcamera.managers.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.LocalDataStore;

/** The session's data load (verify, accounts, brands, logos, profile, analytics id) that ends on home. */
@RunWith(RobolectricTestRunner.class)
public class LoadSessionTest {

    @Test
    public void roleOfABranchLoadsTheSessionAndOpensHome() {
        AppDriver app = Onboarding.toRoles("anna@acme.example", "Anna", "Smith", "secret1", "East Region", "Boston Branch");
        // Home is reached only when the whole load has run, so the checks below can read what it
        // stored.
        Onboarding.pickRole(app, "Sales Rep").waitForActivity(RootActivity.class);

        assertTrue(SessionManager.User.LOGGED_IN);
        assertEquals("1001", SessionManager.User.USER_ID);
        LocalDataStore store = LocalDataStore.getInstance(app.activity);
        assertEquals("Fresh Mart Boylston", store.getLocation("7").getName());
        // Six brands from the accounts and brands steps, and an icon stored for brand 101, show
        // the logos step ran.
        assertEquals(6, store.getAllBrands().length);
        assertNotNull(store.getBrandIcon(101));
        assertEquals("Anna", SessionManager.User.getProfile().getFirstName());
        // The analytics id may be written after home is already open, so this polls the
        // "CPGCAMERA" preferences until the key exists instead of checking it once.
        app.waitFor("the analytics id", () -> app.activity.getSharedPreferences("CPGCAMERA", Context.MODE_PRIVATE).contains("USER_GOOGLE_ID"));
    }

    @Test
    public void guestOfAnIndustryRoleLoadsTheSessionAndOpensHome() {
        AppDriver app = Onboarding.signIn("gus@tradeco.example", "Gus", "Berg", "secret6").waitForActivity(ActivityPickRole.class);
        // For this user the role list asks for an industry, which the instruction text shows,
        // rather than a role within a branch.
        assertEquals(app.activity.getString(R.string.pick_industry), ((TextView) app.view(R.id.pickRole_instructionText)).getText().toString());
        Onboarding.pickRole(app, "Distributor").waitForActivity(WelcomeGuestActivity.class);

        // From the guest welcome screen, only the load button starts the session load.
        app.tap(R.id.welcome_guest_load).waitForActivity(RootActivity.class);
        // "9" is the id of the Distributor industry picked above, now kept in the session.
        assertEquals("9", SessionManager.User.INDUSTRY_ROLE_ID);
        assertTrue(SessionManager.User.LOGGED_IN);
    }
}
