/*
 * Checks that a price report the server refuses is kept locally as not sent and goes up on a later
 * manual sync. The fake server's refuseReports switch is turned on around the first upload. The
 * @After method turns it off again, so a failing test does not leave the server refusing reports.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.activities.ActivitySearchBrand;
import com.mibedor.cpgcamera.managers.SessionManager;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A price report from the launcher: photo, shelf location, brand search, price, check-in; refused by the server, it waits for the sync. */
@RunWith(RobolectricTestRunner.class)
public class NppReportTest {

    @After
    public void serverTakesReportsAgain() {
        AppDriver.server().refuseReports(false);
    }

    @Test
    public void refusedReportStaysPendingUntilTheSyncUploadsIt() {
        AppDriver app = Onboarding.annaAtTheStore();
        Onboarding.drawer(app, R.id.navigation_list_main, "Pricing", "Beer");
        Onboarding.newReport(app, Color.BLUE);
        Onboarding.tapRow(app, R.id.brandGridView, "Eye level");
        // Home is kept so the brand search activity's result can be returned to it.
        Activity home = app.activity;
        app.tap(R.id.search_btn).waitForActivity(ActivitySearchBrand.class).type(R.id.search_inputSearch, "River");
        Onboarding.tapRow(app, R.id.brand_list, "Riverside Lager");
        Onboarding.returnResult(app, home);
        // The price is typed as digits only: 1299 appears as 12.99 in the brands JSON checked at
        // the end.
        app.type(R.id.priceentry_fragmemt_digit_total_entry, "1299").tap(R.id.addprice_fragmemt_btn1);
        Onboarding.checkIn(app, "Fresh Mart Boylston A-1007");

        AppDriver.server().refuseReports(true);
        // The upload fails against the refusing server, and a dialog explains that the report was
        // saved for later.
        app.tap(R.id.button_capture_image);
        assertEquals("The report is not sent due to connection issues. It is saved locally for later upload.", app.dialogMessage());
        app.answer(DialogInterface.BUTTON_POSITIVE).waitFor("home", () -> app.form() instanceof ReportsFragment);
        // History index 0 is the refused report; the same object is later polled for its uploaded
        // state.
        SessionManager.CPGReport pending = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.get(0);
        assertFalse(pending.isReportUploaded());
        assertTrue(Onboarding.row(app, R.id.reportList, "Not Sent", false));

        AppDriver.server().refuseReports(false);
        // waitFor polls pending::isReportUploaded on the kept object until the sync marks it
        // uploaded.
        app.tap(R.id.uploadReport).answer(DialogInterface.BUTTON_POSITIVE).waitFor("the sync", pending::isReportUploaded);
        List<JsonObject> reports = AppDriver.server().reports();
        JsonObject sent = reports.get(reports.size() - 1);
        // The synced upload carries the same id the locally kept report holds.
        assertEquals(pending.id, sent.get("id").getAsInt());
        assertEquals("Eye level", sent.get("on_shelf_location").getAsString());
        assertEquals(JsonParser.parseString("[{\"id\":\"102\",\"price\":\"12.99\",\"price_type\":\"5\",\"sku\":\"11\"}]"), sent.get("brands"));
    }
}
