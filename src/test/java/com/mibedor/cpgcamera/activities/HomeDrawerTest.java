/*
 * Exercises home and its navigation drawer. Choosing a module and brand type in the drawer must
 * change the active module held in the session's login response and the toolbar title. A module
 * guarded by a PIN must keep its panel open until the right PIN is typed into its banner. A user
 * whose domain signs in without a password must reach home with no profile loaded. Small helpers
 * read the toolbar title and submit a PIN through the keyboard's Done action.
 */
package com.mibedor.cpgcamera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;
import com.mibedor.cpgcamera.modules.ThsAppModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Home and its drawer: the module and brand type picked there, the module's PIN, a domain that loads no profile. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {

    @Test
    public void drawerSwitchesModuleAndBrandType() {
        AppDriver app = Onboarding.annaAtHome();

        // Onboarding.drawer picks a module label and then a brand type label in the drawer list.
        // The test checks the result three ways: the class of the active module, its selected
        // brand type, and the title the toolbar shows.
        Onboarding.drawer(app, R.id.navigation_list_main, "Taps", "Spirits");
        assertTrue(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof ThsAppModule);
        assertEquals("Spirits", SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getSelectedBrandType().getName());
        assertEquals("Tap Handles", title(app));

        Onboarding.drawer(app, R.id.navigation_list_main, "Displays", "Spirits");
        assertTrue(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof DtaAppModule);
        assertEquals("Display Tracker", title(app));
    }

    @Test
    public void moduleWithAPinOpensOnlyForItsPin() {
        AppDriver app = Onboarding.toHome("nora@bayco.example", "Nora", "Bell", "secret8", "Merchandiser", "Bay Branch");
        // Before any PIN-guarded module is picked, the PIN panel is hidden.
        assertEquals(View.GONE, app.view(R.id.panel_layout).getVisibility());

        Onboarding.drawer(app, R.id.navigation_list_main, "Pricing", "Beer");
        assertTrue(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof NppAppModule);
        assertEquals(View.VISIBLE, app.view(R.id.pin_header).getVisibility());

        // A wrong PIN shows the pin_code_not_valid toast and leaves the panel up; only the right
        // PIN, sent after it, hides the panel.
        pin(app, "1111");
        assertEquals(app.activity.getString(R.string.pin_code_not_valid), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, app.view(R.id.panel_layout).getVisibility());

        pin(app, "2468");
        assertEquals(View.GONE, app.view(R.id.panel_layout).getVisibility());
    }

    /** A domain that signs in without a password has no profile to show in the drawer. */
    @Test
    public void domainWithoutProfileOpensHome() {
        // This user's branch sits one level deeper than in the other calls, so toHome gets an
        // extra level ("Central") before the branch.
        AppDriver app = Onboarding.toHome("dora@fieldco.example", "Dora", "Kim", "secret4", "Field Rep", "Central", "Chicago Branch");
        assertNull(SessionManager.User.getProfile());
        assertEquals("Display Tracker", title(app));
    }

    private static String title(AppDriver app) {
        return ((TextView) app.view(R.id.toolbar_title_text)).getText().toString();
    }

    /** Types the PIN in the module's banner and taps the keyboard's Done. */
    private static void pin(AppDriver app, String pin) {
        ((TextView) app.type(R.id.pinEditText, pin).view(R.id.pinEditText)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Called after the Done action so that the work it starts, a toast or a panel change, is
        // in place before the caller's assertions.
        app.follow();
    }
}
