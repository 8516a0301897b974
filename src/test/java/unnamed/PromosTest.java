/*
 * Builds Promos reports through the promo summary, where each step is opened by its title and
 * returns to the summary when done. The first test fills every step of a Drink menu, adds a
 * Boilermaker night event and picks mail recipients. It then checks the uploaded report, its
 * photos and the mails on AppDriver's server, and reopens the report from the history. The second
 * test checks that the summary's confirm button stays off while required steps are empty. summary
 * and step both wait for the summary form, so a step can only be opened after the previous one has
 * closed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.activities.ActivitySearchBrand;
import com.mibedor.cpgcamera.activities.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Promos: promotions added step by step at a store, uploaded with their photos and e-mailed. */
@RunWith(RobolectricTestRunner.class)
public class PromosTest {

    @Test
    public void aDrinkMenuAndABoilermakerNightAreUploadedAndMailed() {
        AppDriver app = Onboarding.newPromo("Drink menu");
        Onboarding.tapRow(step(app, "Theme"), R.id.rvOptions, "Summer").tap(R.id.promos_theme_confirm);
        Onboarding.tapRow(step(app, "Elements"), R.id.rvOptions, "Poster").tap(R.id.promos_theme_confirm);
        Onboarding.tapRow(step(app, "Duration"), R.id.duration_recycler, "One week");
        Onboarding.tapRow(app, R.id.fpd_frequency_recycler, "Daily").tap(R.id.duration_confirm_button);
        Onboarding.tapRow(step(app, "Status"), R.id.fragment_report_summary_status_recycler, "Running");
        Onboarding.tapRow(step(app, "Positions"), R.id.position_recycler, "Bar top");
        // The root activity is kept before the brand search starts, so returnResult can hand the
        // picked brand back to it.
        RootActivity home = (RootActivity) app.activity;
        Onboarding.tapRow(step(app, "Brands"), R.id.promos_brands_recycler, "Riverside Lager").tap(R.id.promos_brands_search);
        // The search activity runs on top; the typed text must list the searched brand before the
        // result is returned.
        app.waitForActivity(ActivitySearchBrand.class).type(R.id.search_inputSearch, "Summit");
        app.waitFor("Summit IPA", () -> Onboarding.row(app, R.id.brand_list, "Summit IPA", true));
        // One plus tap raises a brand's quantity. The expected brands show this as 102 with
        // quantity 2 beside 103 with quantity 1.
        Onboarding.returnResult(app, home).tap(R.id.promos_brands_save).tap(R.id.brand_quantity_plus).tap(R.id.promos_theme_confirm);
        // Prices are typed on a keypad with one confirm per brand. The expected report reads the
        // keys as cents, so 4, 5, 0 gives 4.5 and 3, 0 gives 0.3.
        step(app, "Brand prices").tap(R.id.kv_4).tap(R.id.kv_5).tap(R.id.kv_0).tap(R.id.btn_confirm_pricing)
                .tap(R.id.kv_3).tap(R.id.kv_0).tap(R.id.btn_confirm_pricing);
        Onboarding.tapRow(step(app, "Cocktails"), R.id.rvOptions, "Margarita"); // then the cocktail's brands, and its recap
        Onboarding.tapRow(Onboarding.tapRow(app, R.id.promos_brands_categories_recycler, "Craft"), R.id.promos_brands_recycler, "Hoplark Ale");
        app.tap(R.id.promos_brands_save).tap(R.id.fpr_done_button);
        // By the same reading, keys 9, 5, 0 become the cocktail's price of 9.5.
        step(app, "Cocktail prices").tap(R.id.kv_9).tap(R.id.kv_5).tap(R.id.kv_0).tap(R.id.btn_confirm_pricing);
        step(app, "Add photo").camera(Color.YELLOW).tap(R.id.btnphotocapture_confirm);
        summary(app).tap(R.id.promos_summary_confirm).waitFor("the report summary", () -> app.form() instanceof PromosReportSummaryFragment);

        app.tap(R.id.prs_plus).waitFor("add promo", () -> app.form() instanceof PromosAddFragment);
        Onboarding.tapRow(Onboarding.tapText(app, R.id.add_promos_segmented_control, "EVENTS"), R.id.add_promos_recycler_view, "Boilermaker night");
        // The report expects a division quantity of 2 and a null company quantity, so the total
        // equals the division quantity.
        Onboarding.tapRow(app, R.id.fpso_recycler, "Well").turn(R.id.fps_division_picker, 3).tap(R.id.fps_confirm).tap(R.id.fpsor_done);
        app.tap(R.id.prs_done).waitFor("the recipients", () -> app.form() instanceof RecipientsFragment);
        app.tap(R.id.pre_add).deny().type(R.id.fpae_editText, "kim@acme").tap(R.id.fpae_add);
        // The button's state is read after the tap, so this checks that the short address left it
        // disabled; the full address is typed next.
        assertFalse("a malformed address is refused", app.view(R.id.fpae_add).isEnabled());
        app.type(R.id.fpae_editText, "kim@acme.example").tap(R.id.fpae_add);
        app.tap(R.id.pre_add).deny().type(R.id.fpae_editText, "lee@acme.example").tap(R.id.fpae_add);
        // tapRow returns the driver, so both addresses are selected in turn before Done.
        Onboarding.tapRow(Onboarding.tapRow(app, R.id.pre_recycler, "kim@acme.example"), R.id.pre_recycler, "lee@acme.example").tap(R.id.pre_done);

        // The wait targets mail to the last address added; the checks that follow read the first
        // promo report on the server.
        app.waitFor("the mails", () -> AppDriver.server().outbox().stream().anyMatch(mail -> "lee@acme.example".equals(mail.get("to").getAsString())));
        JsonObject report = AppDriver.server().promoReports().get(0);
        assertEquals(7, report.getAsJsonObject("location").get("id").getAsInt());
        // promotion_types keeps the order the promos were added in: the Drink menu first, the
        // Boilermaker night second.
        JsonArray promos = report.getAsJsonArray("promotion_types");
        JsonObject menu = promos.get(0).getAsJsonObject(), night = promos.get(1).getAsJsonObject();
        // The six values are themes, elements, duration, frequency, status and position. Running
        // is sent as status 2, and each other pick as 1.
        assertEquals("[1] [1] 1 1 2 1", menu.get("themes") + " " + menu.get("elements") + " " + menu.get("duration_id") + " "
                + menu.get("frequency_id") + " " + menu.get("status_id") + " " + menu.get("position_id"));
        assertEquals("[{\"id\":102,\"quantity\":2,\"price_to_consumer\":4.5},{\"id\":103,\"quantity\":1,\"price_to_consumer\":0.3}]", menu.get("brands").toString());
        assertEquals("[{\"id\":1,\"price_to_consumer\":9.5,\"brands\":[101]}]", menu.get("cocktails").toString());
        assertEquals("[{\"id\":1,\"division_quantity\":2,\"company_quantity\":null,\"total_quantity\":2}]", night.get("spirit_options").toString());
        // Every promo's photo_id must name a stored image under media/promos.
        for (JsonElement promo : promos) {
            assertNotNull(AppDriver.server().image("media/promos/" + promo.getAsJsonObject().get("photo_id") + ".jpg"));
        }
        // Both mails end with the promotion count, 2.
        assertTrue(AppDriver.mailTo("kim@acme.example").endsWith("with 2 promotion(s)."));
        assertTrue(AppDriver.mailTo("lee@acme.example").endsWith("with 2 promotion(s)."));

        app.waitFor("the recent promos", () -> Onboarding.row(app, R.id.reportList, "Drink menu, Boilermaker night", true));
        app.waitFor("the report", () -> app.form() instanceof PromosReportSummaryFragment);
        // Opening a promo from the reopened report shows its photo; the bitmap check proves the
        // image loaded.
        Onboarding.tapRow(app, R.id.prs_recyclerView, "Drink menu").waitFor("the preview", () -> app.form() instanceof PhotoPreviewFragment);
        assertNotNull(((BitmapDrawable) ((ImageView) app.view(R.id.topImageView)).getDrawable()).getBitmap());
    }

    @Test
    public void confirmStaysDisabledWhileRequiredStepsAreEmpty() {
        AppDriver app = Onboarding.newPromo("Drink menu");
        assertFalse(summary(app).view(R.id.promos_summary_confirm).isEnabled());
        Onboarding.tapRow(step(app, "Theme"), R.id.rvOptions, "Summer").tap(R.id.promos_theme_confirm);
        // With only Theme filled, confirm stays disabled, so this tap leaves the summary showing.
        summary(app).tap(R.id.promos_summary_confirm);
        assertTrue(app.form() instanceof PromoSummaryFragment);
        assertFalse(app.view(R.id.promos_summary_confirm).isEnabled());
    }

    /** Back on the promo summary. */
    private static AppDriver summary(AppDriver app) {
        return app.waitFor("the promo summary", () -> app.form() instanceof PromoSummaryFragment);
    }

    /** On the promo summary: opens the step of that title. */
    private static AppDriver step(AppDriver app, String title) {
        return Onboarding.tapRow(summary(app), R.id.recyclerView, title);
    }
}
