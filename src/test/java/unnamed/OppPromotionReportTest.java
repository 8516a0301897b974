/*
 * Drives the app through an OPP promotion report at one store and checks what the fake server
 * received. The test files two promotions, one with a brand and one without, and picks an element
 * for each before sending. It then reads the last "opp" report back from AppDriver's server. The
 * promotion and elements helpers each wait for their screen before tapping, so they must be called
 * in the order the screens appear.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;

import com.google.gson.JsonObject;
import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The OPP promotion report: promotions with their photos, brands and elements, then the upload. */
@RunWith(RobolectricTestRunner.class)
public class OppPromotionReportTest {

    @Test
    public void aPromotionWithBrandsAndOneWithoutAreUploadedWithTheirPhotos() {
        AppDriver app = Onboarding.annaAtTheStore();
        Onboarding.drawer(app, R.id.navigation_list_main, "Promotions", "Beer").tap(R.id.newReport);
        Onboarding.checkIn(app, "Fresh Mart Boylston A-1007");

        promotion(app, "Menu", Color.RED);
        Onboarding.brands(app, "Hoplark Ale").tap(R.id.nextButton).waitFor("the elements", () -> app.form() instanceof ElementGridFragment);
        assertFalse(app.view(R.id.release_button_button).isEnabled()); // Done, with no element picked
        elements(app, "Poster");

        app.tap(R.id.add_button);
        promotion(app, "Table tent", Color.GREEN, Color.YELLOW); // no brands: its photos go as additional photos
        Onboarding.brands(app).tap(R.id.nextButton).waitFor("the elements", () -> app.form() instanceof ElementGridFragment);
        elements(app, "Neon");

        // The history row counts two promotions but one brand, since only the first promotion got
        // a brand. The wait also requires that no row is still marked Not Sent, so the upload has
        // finished before the report is read.
        app.tap(R.id.send_button).waitFor("the report sent, in the history", () -> app.form() instanceof ReportsFragment && Onboarding.row(app, R.id.reportList, "2 Promotions / 1 brands", false)
                && !Onboarding.row(app, R.id.reportList, "Not Sent", false));
        JsonObject report = Onboarding.lastReport("opp");
        assertEquals("opp", report.get("module").getAsString());
        assertEquals("Fresh Mart Boylston", report.get("store_name").getAsString());
        assertEquals("2", report.get("photos_count").getAsString());
        List<String> promotions = new ArrayList<>();
        // Each part is one promotion, and the test does not rely on their order, so each is
        // flattened to a string and the list is sorted.
        for (JsonObject promotion : AppDriver.server().parts(report)) {
            promotions.add(promotion.get("promotion_id").getAsString() + " " + promotion.get("brands") + " " + promotion.get("elements")
                    + " " + promotion.getAsJsonArray("photos").size() + " photos");
        }
        // sort(null) uses natural String order, so promotion id 1 comes before 2 and the expected
        // text below is fixed.
        promotions.sort(null);
        // Promotion 1 carries brand 101 with amount 1 and element "1". Promotion 2 has an empty
        // brand list, element "2" and three photos.
        assertEquals("[1 [{\"id\":101,\"amount\":1}] [\"1\"] 1 photos, 2 [] [\"2\"] 3 photos]", promotions.toString());
    }

    /** From the promotion types: picks the type and takes its photos. */
    private static void promotion(AppDriver app, String type, int... colors) {
        app.waitFor("the promotion types", () -> app.form() instanceof PromotionFragment);
        Onboarding.tapRow(app, R.id.grid, type);
        Onboarding.photos(app, colors);
    }

    /** On the elements: picks the element, then Done, once it is enabled, leads to the summary. */
    private static void elements(AppDriver app, String element) {
        Onboarding.tapRow(app, R.id.ths_grid, element);
        // Done turns on only once an element is picked, so this waits rather than tapping at once.
        app.waitFor("Done", () -> app.view(R.id.release_button_button).isEnabled());
        app.tap(R.id.release_button_button).waitFor("the summary", () -> app.form() instanceof ReportSummaryFragment);
    }
}
