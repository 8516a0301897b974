/*
 * Drives an OPS audit scorecard end to end and checks the uploaded JSON. toScorecard signs in,
 * opens Audits and checks in. Each test then answers questions category by category, moving with
 * the next and previous buttons. The first test also opens the nested bar survey from a question,
 * and the audit later references that survey's report by its server id. The second test checks
 * that unanswered required questions block the next button.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** OPS audits, with the nested bar survey: the scorecard from check-in to upload. */
@RunWith(RobolectricTestRunner.class)
public class OpsAuditTest {

    @Test
    public void anAuditWithAPhotoAndANestedBarSurveyIsUploaded() {
        AppDriver app = toScorecard();
        // Expanding a category with its toggle shows its questions in data_recycler; each answer
        // is set through that row's own views.
        app.tap(Onboarding.item(app, R.id.category_recycler, "Beer").findViewById(R.id.toggle));
        ((EditText) Onboarding.item(app, R.id.data_recycler, "Facings*").findViewById(R.id.et_answer)).setText("12");
        app.tap(Onboarding.item(app, R.id.data_recycler, "Display clean*").findViewById(R.id.rb_yes));
        app.tap(Onboarding.item(app, R.id.data_recycler, "Facings*").findViewById(R.id.input_photo_button));
        app.camera(0xff3366cc).tap(R.id.btnphotocapture_confirm);

        // Shelf position opens a list of options in recyclerView, and Eye level is picked there.
        app.tap(R.id.nexbutton).tap(Onboarding.item(app, R.id.data_recycler, "Shelf position"));
        app.tap(Onboarding.item(app, R.id.recyclerView, "Eye level"));
        app.tap(Onboarding.item(app, R.id.data_recycler, "Price tags").findViewById(R.id.rb_no));
        // The visibility and answer checks below show that going forward and back keeps both the
        // category list and the chosen option.
        app.tap(R.id.nexbutton).tap(R.id.prevbutton); // to Bar and back to Beer's shelf
        assertEquals(View.VISIBLE, app.view(R.id.scorecard_category_recycler).getVisibility());
        assertEquals("Eye level", text(Onboarding.item(app, R.id.data_recycler, "Shelf position").findViewById(R.id.tv_select_answer)));

        app.tap(R.id.nexbutton).tap(Onboarding.item(app, R.id.category_recycler, "Bar").findViewById(R.id.toggle));
        // With the Bar category expanded, the next button's label reads Continue.
        assertEquals("Continue", text(app.view(R.id.nexbutton)));
        app.tap(Onboarding.item(app, R.id.data_recycler, "Bar surveys").findViewById(R.id.image_btn_date_answer));
        app.tap(R.id.pluslocationbutton);
        Onboarding.tapRow(app, R.id.gridView, "Back bar");
        app.waitFor("the bar's photo", () -> app.form() instanceof PhotoCaptureFragment).camera(0xffcc6633).tap(R.id.btnphotocapture_confirm);
        // tapCell returns the driver, so the calls nest and the cell at index 2 is tapped twice.
        // This gives the 2 handles in the history row checked next.
        Onboarding.tapCell(Onboarding.tapCell(app, R.id.brandGrid, 2), R.id.brandGrid, 2).tap(R.id.nextButton); // Hoplark Ale, twice
        assertTrue(Onboarding.row(app, R.id.reportslistview, "1 Bars / 2 handles", false));
        app.tap(R.id.nextbutton);
        // Back on the scorecard, the question shows the number of bars surveyed, 1.
        assertEquals("1", text(Onboarding.item(app, R.id.data_recycler, "Bar surveys").findViewById(R.id.tv_date_answer)));

        app.tap(R.id.nexbutton);
        assertEquals("Anna Smith", text(app.view(R.id.reportsummary_fragment_summary_text3)));
        app.tap(R.id.reportsummary_fragmemt_btn_upload);
        // lastReport may still be null before the upload, hence the null test; the wait ends only
        // once the audit carries its photos.
        app.waitFor("the audit's photo", () -> Onboarding.lastReport("ops") != null && Onboarding.lastReport("ops").has("photos"));
        JsonObject audit = Onboarding.lastReport("ops");
        JsonObject bars = Onboarding.lastReport("ops/ths");
        // In the expected answers, 901 holds the typed "12", and the yes and no radios are sent as
        // "1" and "0". Screen 711 points at the bar survey through the id the server gave it.
        assertEquals("[{\"screen\":703,\"answers\":[{\"question\":901,\"response\":\"12\"},{\"question\":902,\"response\":\"1\"},{\"question\":903,\"response\":\"1\"},{\"question\":904,\"response\":\"0\"}]},"
                + "{\"screen\":711,\"reports\":[{\"object_id\":" + bars.get("id") + "}]}]", audit.get("screens_answers").toString());
        // The only photo was taken from the Facings row, so it is tied to question 901.
        assertEquals("901", audit.getAsJsonArray("photos").get(0).getAsJsonObject().get("question").getAsString());
        assertEquals(7, audit.get("location").getAsInt());
        assertEquals("2", bars.get("total_taps").getAsString());
        assertEquals(1, bars.getAsJsonArray("bars").size());
        app.waitFor("the audit in the history", () -> app.form() instanceof DomainLogoFragment
                && Onboarding.row(app, R.id.reportList, "Fresh Mart Boylston A-1007, Boston, MA", false));
    }

    @Test
    public void nextWithARequiredQuestionUnansweredIsRefused() {
        AppDriver app = toScorecard();
        app.tap(Onboarding.item(app, R.id.category_recycler, "Beer").findViewById(R.id.toggle));
        app.tap(R.id.nexbutton).tap(R.id.nexbutton).tap(R.id.nexbutton); // Cooler, Shelf, then Bar (not in this store)

        // None of Beer's questions was answered here, so the third next is refused with this
        // message. After OK, the scorecard stays.
        assertEquals("Please fill out all required fields", app.dialogMessage());
        app.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(app.form() instanceof ScorecardScreenFragment);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Anna at Fresh Mart Boylston: Audits, New report, check-in; ends on the scorecard. */
    private static AppDriver toScorecard() {
        AppDriver app = Onboarding.annaAtTheStore();
        Onboarding.drawer(app, R.id.navigation_list_main, "Audits", null).tap(R.id.newReport);
        Onboarding.checkIn(app, "Fresh Mart Boylston A-1007");
        // Returns only once the scorecard form is showing, so callers can query its recyclers at
        // once.
        return app.waitFor("the scorecard", () -> app.form() instanceof ScorecardScreenFragment);
    }
}
