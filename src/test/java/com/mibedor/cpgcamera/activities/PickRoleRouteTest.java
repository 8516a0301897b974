package com.mibedor.cpgcamera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickRoleRouteTest {

    /** A registered user without a configuration: the role is registered, then the route, found by searching. */
    @Test
    public void unconfiguredUserRegistersRoleThenRoute() {
        AppDriver app = Onboarding.toRoles("rita@acme.example", "Rita", "Moreno", "secret7", "East Region", "Boston Branch");
        Onboarding.pickRole(app, "Sales Rep").waitForActivity(ActivityPickRoute.class);

        app.type(R.id.pickroute_inputSearch, "lake");
        assertEquals(1, ((ListView) app.view(R.id.pickRoute_list)).getAdapter().getCount());
        Onboarding.tapRow(app, R.id.pickRoute_list, "Lake Union");
        // while the server is down the route is refused with a message, and the screen is left usable
        int toasts = ShadowToast.shownToastCount();
        AppDriver.server().goDown(true);
        try {
            app.tap(R.id.pickRole_buttonContinue).waitFor("the message", () -> ShadowToast.shownToastCount() > toasts);
        } finally {
            AppDriver.server().goDown(false);
        }
        assertNull(CPGAPI.progressDialog);
        app.tap(R.id.pickRole_buttonContinue).waitForActivity(RootActivity.class);

        assertEquals("1", SessionManager.User.ROLE_ID);
        assertEquals("2", SessionManager.User.ROUTE_ID);
        // the server's metadata names the route it registered
        assertEquals("Lake Union", SessionManager.User.LOGIN_RESPONSE.route);
    }
}
