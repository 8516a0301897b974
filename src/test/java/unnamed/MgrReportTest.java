/*
 * Runs a manager report from photo to upload, then checks how the history screen handles it. The
 * fake server's last recorded report is compared with the chosen module, brand, rating and
 * comment. Sending with no recipient returns to the reports list. There the report's detail, its
 * photo's touch handling and the image viewer are checked before a long press deletes it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A manager's report from the launcher: photo, brand, check-in, rating and comments, upload; then its place in the history. */
@RunWith(RobolectricTestRunner.class)
public class MgrReportTest {

    @Test
    public void ratedReportIsUploadedThenShownAndRemovedFromTheHistory() {
        AppDriver app = Onboarding.annaAtTheStore();
        Onboarding.drawer(app, R.id.navigation_list_main, "Manager", "Spirits");
        Onboarding.newReport(app, Color.GREEN);
        Onboarding.tapCell(app, R.id.brandGrid, 2); // Oakridge Whiskey
        Onboarding.checkIn(app, "Fresh Mart Boylston A-1007");
        app.tap(R.id.button_capture_image).tap(R.id.ratingButton4);
        Onboarding.tapRow(app, R.id.comment_grid, "Needs restock");
        app.tap(R.id.uploadButton).waitFor("the e-mail screen", () -> app.form() instanceof EmailFragment);
        List<JsonObject> reports = AppDriver.server().reports();
        JsonObject sent = reports.get(reports.size() - 1);
        assertEquals("mgr", sent.get("module").getAsString());
        assertEquals(JsonParser.parseString("[{\"id\":\"201\"}]"), sent.get("brands"));
        assertEquals("4", sent.get("rating").getAsString());
        // The selected comment is sent as text ending in a comma, not as a JSON array.
        assertEquals("2,", sent.get("comments").getAsString());

        app.tap(R.id.btn_send).waitFor("home", () -> app.form() instanceof ReportsFragment); // Skip: no recipient
        Onboarding.tapRow(app, R.id.reportList, "Fresh Mart Boylston A-1007, Boston, MA");
        assertEquals("Fresh Mart Boylston A-1007", ((TextView) app.view(R.id.textview_location_name)).getText().toString());
        View photo = app.view(R.id.store_photo); // a finger that moves a little while down keeps the photo shown
        // Synthetic events: down at (10,10), then a move of 2 by 1 pixels 50 ms later. CANCEL ends
        // the gesture so the following tap starts on a fresh one.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 12, 11, 0));
        assertTrue(photo.getAlpha() > 0);
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_CANCEL, 12, 11, 0));
        app.tap(R.id.store_photo);
        assertEquals(ImageViewerFragment.class, app.form().getClass());
        // Two back presses leave the viewer and then the detail; follow lets the reports list
        // return before it is read.
        app.activity.onBackPressed();
        app.activity.onBackPressed();
        app.follow();
        ListView list = (ListView) app.view(R.id.reportList);
        // Calling the long-click listener directly at position 0 stands for a long press on the
        // only report. Confirming the dialog deletes it, leaving the adapter empty.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        app.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, ((ListView) app.view(R.id.reportList)).getAdapter().getCount());
    }
}
