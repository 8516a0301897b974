/*
 * Walks a display report from the store screen through to its e-mail. Each pick helper taps a row
 * or cell, and the flow moves on to the next step. After check-in, the JSON and image the fake
 * server recorded and the local history entry are compared with the choices made. The e-mail
 * screen then checks recipient validation before sending, and AppDriver.mailTo reads what each
 * address received.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A display report from the launcher: photo, in-store location, brand, SKU, amount, thematic, check-in, upload, then its e-mail. */
@RunWith(RobolectricTestRunner.class)
public class DtaReportTest {

    @Test
    public void reportIsUploadedWithItsImageThenMailedToItsRecipients() {
        AppDriver app = Onboarding.annaAtTheStore();
        app.tap(R.id.newReport).camera(Color.RED); // one photo: its buttons retake and rotate it
        assertEquals("Retake", ((TextView) app.view(R.id.btnphotocapture_retake)).getText().toString());
        assertEquals("Rotate", ((TextView) app.view(R.id.btnphotocapture_add)).getText().toString());
        app.tap(R.id.btnphotocapture_retake).camera(Color.RED, ExifInterface.ORIENTATION_ROTATE_90); // shot landscape, held upright
        // The file the report's photo_filename points to is decoded, so the check is on the stored
        // pixels rather than on what the screen shows.
        Bitmap photo = BitmapFactory.decodeFile(CPGAPI.getPhotoLocation(app.activity, SessionManager.getCurrentReport().photo_filename).getPath());
        assertTrue("the photo is turned as its EXIF says", photo.getHeight() > photo.getWidth());
        app.tap(R.id.btnphotocapture_confirm);
        Onboarding.tapRow(app, R.id.brandGridView, "Endcap");
        Onboarding.tapCell(app, R.id.brandGrid, 2); // Hoplark Ale, a beer with two SKUs
        Onboarding.tapRow(app, R.id.sku_grid, "12oz 12pk");
        Onboarding.tapRow(app, R.id.gridView, "10");
        Onboarding.tapRow(app, R.id.grid_view, "Summer");
        Onboarding.checkIn(app, "Fresh Mart Boylston A-1007");
        // The history row shows the amount picked in the grid.
        assertTrue(Onboarding.row(app, R.id.list_report_history, "Quantity: 10", false));
        app.tap(R.id.button_capture_image).waitFor("the e-mail screen", () -> app.form() instanceof EmailFragment);

        List<JsonObject> reports = AppDriver.server().reports();
        // The newest entry the server recorded is taken as this upload.
        JsonObject sent = reports.get(reports.size() - 1);
        assertEquals(JsonParser.parseString("[{\"id\":\"101\",\"amount\":\"10\",\"sku\":\"12\"}]"), sent.get("brands"));
        assertEquals("Endcap", sent.get("in_store_location").getAsString());
        assertEquals("31", sent.get("thematic").getAsString());
        // The server stores the image under media/reports/ named by its report id, and it must
        // decode as a bitmap, not just exist.
        byte[] image = AppDriver.server().image("media/reports/" + sent.get("id").getAsInt() + ".jpg");
        assertNotNull(BitmapFactory.decodeByteArray(image, 0, image.length));
        // History index 0 is the report just made. Its id and score must match what the server
        // recorded, and its photo must still be on the device.
        SessionManager.CPGReport kept = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.get(0);
        assertEquals(sent.get("id").getAsInt(), kept.id);
        assertEquals(sent.get("score").getAsInt(), kept.getScore());
        assertTrue(kept.hasPhoto(app.activity));

        // An address without an @ is rejected with a toast and is not added.
        Onboarding.recipient(app, "amy.shop.example");
        assertEquals("Not a valid email address!", ShadowToast.getTextOfLatestToast());
        Onboarding.recipient(app, "anna@acme.example"); // her own address, listed already
        assertEquals("Such email already exists", ShadowToast.getTextOfLatestToast());
        Onboarding.recipient(app, "amy@shop.example");
        Onboarding.recipient(app, "joe@shop.example");
        Onboarding.recipient(app, "my@shop.example"); // a new address inside amy's
        // A plus-tagged address is accepted as well, so four recipients are listed when Send is
        // tapped.
        Onboarding.recipient(app, "joe+deals@shop.example");
        app.tap(R.id.btn_send).waitFor("home", () -> app.form() instanceof ReportsFragment);
        // Each mail starts with the report number the server assigned. Only the first check also
        // requires the sender's address after it.
        assertTrue(AppDriver.mailTo("amy@shop.example").startsWith("Report #" + kept.id + " by anna@acme.example"));
        assertTrue(AppDriver.mailTo("joe@shop.example").startsWith("Report #" + kept.id));
        assertTrue(AppDriver.mailTo("my@shop.example").startsWith("Report #" + kept.id));
        assertTrue(AppDriver.mailTo("joe+deals@shop.example").startsWith("Report #" + kept.id));
    }
}
