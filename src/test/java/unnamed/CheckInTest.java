/*
 * Drives store check-in through both ways of finding a place: the nearby grid shown on Wi-Fi, and
 * the manual search activity that opens by itself without it. Each test taps a drawer module's
 * new-report button and picks a grid row or returns a search result to the home activity. It then
 * calls Onboarding.checkIn and reads the location fields written into SessionManager's current
 * report. The fake server's maps quota and AsyncTask's serial executor are used to reach a failing
 * lookup and a cancelled one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.TextView;

import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.activities.ActivitySearchGeoLocationManual;
import com.mibedor.cpgcamera.activities.RootActivity;
import com.mibedor.cpgcamera.managers.SessionManager;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The store check-in: nearby stores on Wi-Fi, or the manual search, then Check in. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    @Test
    public void nearbyStoresOfTheServerAndOfGoogleAreListedAndOneIsCheckedIn() {
        AppDriver app = Onboarding.annaAtTheStore();
        Onboarding.drawer(app, R.id.navigation_list_main, "Taps", "Beer").tap(R.id.newReport);
        app.waitFor("the server's store", () -> Onboarding.row(app, R.id.fragment_checkin_store_grid, "Fresh Mart Boylston A-1007", false));

        for (int search = 0; search < 3; search++) { // the third search of the location asks Google's places
            // Each tap waits until the latest dialog stops showing, so a search starts only after
            // the previous one has ended.
            app.tap(R.id.fragment_checkin_manual_button).waitFor("the search", () -> !ShadowDialog.getLatestDialog().isShowing());
        }
        // a place that Google can't look up is not checked in: the user is told and stays
        AppDriver.server().spendMapsQuota(true);
        // The finally block restores the quota even if the wait or the check-in throws, so a
        // failure here does not leave the server refusing lookups.
        try {
            Onboarding.checkIn(app, "Fresh Mart Boylston");
            app.waitFor("the message", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("OVER_QUERY_LIMIT"));
        } finally {
            AppDriver.server().spendMapsQuota(false);
        }
        // Staying on CheckInFragment with no null entry in the recent locations shows the failed
        // lookup neither navigated away nor recorded a place.
        assertTrue(app.form() instanceof CheckInFragment);
        assertFalse(SessionManager.getRecentlyUsedUniqueLocations().contains(null));
        // nor is one whose lookup the user cancels
        Onboarding.row(app, R.id.fragment_checkin_store_grid, "Fresh Mart Boylston", true);
        app.view(R.id.fragment_checkin_checkinbutton).performClick();
        // Cancelling the static progress dialog right after the click stands for the user backing
        // out of the running lookup.
        CPGAPI.progressDialog.cancel();
        AtomicBoolean over = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> over.set(true)); // runs once the lookup is over
        // The extra waitFor after the flag lets anything the lookup posted back be handled before
        // the form is checked.
        app.waitFor("the lookup", over::get).waitFor("its answer", () -> true);
        assertTrue(app.form() instanceof CheckInFragment);
        // After the failed and the cancelled attempts, the same place checks in normally, and the
        // report receives the looked-up address and type.
        Onboarding.checkIn(app, "Fresh Mart Boylston");

        app.waitFor("the taps screen", () -> app.form() instanceof TapsFragment);
        SessionManager.CPGReport report = SessionManager.getCurrentReport();
        assertEquals("Fresh Mart Boylston", report.location_name);
        assertEquals("500 Boylston St, Boston, MA 02116, USA", report.location_address_full);
        assertEquals("G", report.location_type_ID);
    }

    @Test
    public void manualSearchFindsAStoredAccountAndOneOfTheServer() {
        AppDriver app = Onboarding.annaAtHome();
        Onboarding.drawer(app, R.id.navigation_list_main, "Promotions", "Beer").tap(R.id.newReport);
        RootActivity home = (RootActivity) app.activity;
        app.waitForActivity(ActivitySearchGeoLocationManual.class); // no Wi-Fi: the manual search opens on its own
        String stored = "Fresh Mart Boylston A-1007";

        app.waitFor("the stored accounts", () -> Onboarding.row(app, R.id.locations_list, stored, false));
        // Typing filters the stored accounts: a term absent from the account's name hides it, and
        // a matching term brings it back.
        app.type(R.id.search_field, "Pike").waitFor("no stored account", () -> !Onboarding.row(app, R.id.locations_list, stored, false));
        app.type(R.id.search_field, "Boylston").waitFor("the stored account", () -> Onboarding.row(app, R.id.locations_list, stored, false));
        // The radio switches to the server's results, which are shown in a different list from the
        // stored accounts.
        app.tap(R.id.nearby_stores_radio).type(R.id.search_field, "Fresh Mart");
        app.waitFor("the server's account", () -> Onboarding.row(app, R.id.store_results_list, "Fresh Mart Pike", true));
        // returnResult hands the search activity's result back to home, which carries on to the
        // check-in.
        Onboarding.returnResult(app, home);
        Onboarding.checkIn(app, "Fresh Mart Pike A-1001");

        app.waitFor("the promotion screen", () -> app.form() instanceof PromotionFragment);
        assertEquals("Fresh Mart Pike A-1001", SessionManager.getCurrentReport().location_name);
        assertEquals("1500 Pike Pl", SessionManager.getCurrentReport().location_address_full);
    }

    @Test
    public void aManualAccountIsAddedByNameAndCheckedInButNotWithout() {
        AppDriver app = Onboarding.annaAtHome();
        Onboarding.drawer(app, R.id.navigation_list_main, "Sessions", null).tap(R.id.newReport);
        RootActivity home = (RootActivity) app.activity;
        app.waitForActivity(ActivitySearchGeoLocationManual.class).tap(R.id.actionTv);
        // Confirming without a name is refused with a toast, and no check-in happens.
        Onboarding.returnResult(app, home).answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please enter an Account name", ShadowToast.getTextOfLatestToast());

        app.tap(R.id.fragment_checkin_refreshbutton).waitForActivity(ActivitySearchGeoLocationManual.class);
        // Waiting for the zero-accounts text ensures the search for the typed name has finished
        // before the add action is tapped.
        app.type(R.id.search_field, "Joe's Deli").waitFor("the search", () -> " 0 accounts".contentEquals(((TextView) app.view(R.id.accounts_text)).getText()));
        app.tap(R.id.actionTv);
        Onboarding.returnResult(app, home).answer(DialogInterface.BUTTON_POSITIVE);
        Onboarding.checkIn(app, "Joe's Deli");
        assertEquals("Joe's Deli", SessionManager.getCurrentReport().location_name);
        // A manually added account gets location type TI, unlike the G of the looked-up place in
        // the first test.
        assertEquals("TI", SessionManager.getCurrentReport().location_type_ID);
    }
}
