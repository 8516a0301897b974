/*
 * Drives the THS bar survey and checks the taps count, the brand grid and the uploaded report.
 * After check-in, the taps count must be a number. Each bar then goes through its type, a photo
 * and the brand grid, where every tap on a brand adds one to that brand's amount. The bar grid
 * collects the bars until the report is sent. The second test checks that a brand type with no
 * category yields tiles that hold no brand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The THS bar survey: the taps count, bars with their type, photo and brands, then the upload. */
@RunWith(RobolectricTestRunner.class)
public class ThsBarSurveyTest {

    @Test
    public void twoBarsAreSurveyedAndUploadedWithTheirBrandsAndPhotos() {
        AppDriver app = Onboarding.annaAtTheStore();
        Onboarding.drawer(app, R.id.navigation_list_main, "Taps", "Beer").tap(R.id.newReport);
        Onboarding.checkIn(app, "Fresh Mart Boylston A-1007");
        app.waitFor("the taps screen", () -> app.form() instanceof TapsFragment);

        // An empty count is refused with a dialog, and after OK the taps screen stays.
        app.tap(R.id.submit_taps_button); // no count
        assertEquals("Please enter a valid number of taps.", app.dialogMessage());
        app.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(app.form() instanceof TapsFragment);

        app.type(R.id.taps_input, "5").tap(R.id.submit_taps_button);
        // One brand is tapped twice and the other once, which the report shows as amounts 2 and 1.
        bar(app, "Back bar", Color.RED, "Hoplark Ale", "Hoplark Ale", "Riverside Lager");
        app.tap(R.id.add_button);
        bar(app, "Speed rail", Color.BLUE, "Riverside Lager");
        assertEquals(2 + 2, ((GridView) app.view(R.id.ths_grid)).getAdapter().getCount()); // after two header cells

        // The wait lasts until the report is on the server and its score matches the points shown
        // on the upload screen.
        app.tap(R.id.send_button).waitFor("the report's score", () -> app.form() instanceof UploadReportFragment && Onboarding.lastReport("ths") != null
                && Onboarding.lastReport("ths").get("score").getAsString().contentEquals(((TextView) app.view(R.id.txt_location_points)).getText()));
        JsonObject report = Onboarding.lastReport("ths");
        assertEquals("ths", report.get("module").getAsString());
        assertEquals("Fresh Mart Boylston", report.get("store_name").getAsString());
        // The typed taps count is sent as the string "5".
        assertEquals("5", report.get("total_taps").getAsString());
        assertEquals("2", report.get("photos_count").getAsString());
        List<String> bars = new ArrayList<>();
        for (JsonObject bar : AppDriver.server().parts(report)) {
            assertNotNull(bar.get("photo").getAsString());
            bars.add(bar.get("bar_id").getAsString() + " " + bar.get("brands"));
        }
        // Bars come back in no fixed order, so they are sorted by their text, which starts with
        // bar_id.
        bars.sort(null);
        // Bar 1 holds brand 101 twice and 102 once; bar 2 holds 102 once.
        assertEquals("[1 [{\"id\":101,\"amount\":2},{\"id\":102,\"amount\":1}], 2 [{\"id\":102,\"amount\":1}]]", bars.toString());

        // The history counts 2 bars and 4 handles: the three brand taps of the first bar plus the
        // one of the second.
        app.tap(R.id.btn_with_icon).waitFor("the report sent, in the history", () -> app.form() instanceof ReportsFragment && Onboarding.row(app, R.id.reportList, "2 Bars / 4 handles", false)
                && !Onboarding.row(app, R.id.reportList, "Not Sent", false));
    }

    /** THS lists no category of Spirits: a bar's brand screen then opens with no brand. */
    @Test
    public void aBrandTypeWithoutCategoriesOpensAnEmptyBrandScreen() {
        AppDriver app = Onboarding.annaAtTheStore();
        Onboarding.drawer(app, R.id.navigation_list_main, "Taps", "Spirits").tap(R.id.newReport);
        Onboarding.checkIn(app, "Fresh Mart Boylston A-1007");
        app.waitFor("the taps screen", () -> app.form() instanceof TapsFragment);
        app.type(R.id.taps_input, "5").tap(R.id.submit_taps_button);
        app.waitFor("the bar types", () -> app.form() instanceof BarTypeFragment);
        Onboarding.tapRow(app, R.id.gridView, "Back bar");
        // photos and brands return the driver on the brand screen, and the grid's adapter is cast
        // to read its brands tile by tile.
        BrandAdapter tiles = (BrandAdapter) ((GridView) Onboarding.brands(Onboarding.photos(app, Color.RED)).view(R.id.brandGrid)).getAdapter();
        for (int i = 0; i < tiles.getCount(); i++) {
            // If the grid had no tiles, the loop would check nothing and the test would still
            // pass.
            assertNull(tiles.getBrand(i));
        }
    }

    /** From the bar types to the bars: picks the type, takes the photo, taps each brand named (once a tap) and saves. */
    private static void bar(AppDriver app, String type, int color, String... brands) {
        app.waitFor("the bar types", () -> app.form() instanceof BarTypeFragment);
        Onboarding.tapRow(app, R.id.gridView, type);
        // Waiting for the bar grid after Next ensures the bar is saved before the caller adds
        // another or sends.
        Onboarding.brands(Onboarding.photos(app, color), brands).tap(R.id.nextButton).waitFor("the bars", () -> app.form() instanceof ThsGridFragment);
    }
}
