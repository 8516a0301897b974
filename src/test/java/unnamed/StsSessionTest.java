/*
 * Runs one STS session from check-in to upload and follows the ongoing notification that marks it.
 * The notification must appear once on check-in, stay single after a second check-in, and be gone
 * after upload. In between, the test checks that the elapsed clock ticks and that leaving before
 * the end is refused. It then adds photos and two actions, and checks that the uploaded timer
 * matches the history row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** The STS in-store session: check-in, the running session with its photos and actions, then the upload. */
@RunWith(RobolectricTestRunner.class)
public class StsSessionTest {

    @Test
    public void aSessionIsTimedWithItsPhotosAndActionsAndUploadedButNotLeftUnfinished() {
        AppDriver app = Onboarding.annaAtTheStore();
        ShadowNotificationManager notifications = shadowOf(app.activity.getSystemService(NotificationManager.class));
        Onboarding.drawer(app, R.id.navigation_list_main, "Sessions", null).tap(R.id.newReport);
        // Nothing is posted before check-in.
        assertTrue(notifications.getAllNotifications().isEmpty());
        Onboarding.checkIn(app, "Fresh Mart Boylston A-1007").waitFor("the session", () -> app.form() instanceof CheckInOutFragment);
        assertEquals(1, notifications.getAllNotifications().size());
        Notification ongoing = notifications.getAllNotifications().get(0);
        assertEquals("You are still checked in.", ongoing.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        TextView elapsed = (TextView) app.view(R.id.session_elapsed_time);
        String started = elapsed.getText().toString();
        // The clock starts within its first ten seconds, for example 00m 03s; the wait below then
        // proves it advances.
        assertTrue(started, started.matches("00m 0\\ds"));
        app.waitFor("the time to run", () -> !started.contentEquals(elapsed.getText()));

        app.activity.onBackPressed(); // to the check-in, and from there away: refused
        app.waitFor("the check-in", () -> app.form() instanceof CheckInFragment).activity.onBackPressed();
        assertEquals("You cannot leave before the survey is finished.", app.dialogMessage());
        app.answer(DialogInterface.BUTTON_POSITIVE);
        Onboarding.checkIn(app, "Fresh Mart Boylston A-1007").waitFor("the session", () -> app.form() instanceof CheckInOutFragment);
        // Checking in again keeps a single notification rather than adding one.
        assertEquals(1, notifications.getAllNotifications().size());

        Onboarding.photos(app.tap(R.id.check_in_image), Color.RED).waitFor("the session", () -> app.form() instanceof CheckInOutFragment);
        Onboarding.photos(app.tap(R.id.check_out_image), Color.BLUE).waitFor("the session", () -> app.form() instanceof CheckInOutFragment);
        app.tap(R.id.finish_session_button).waitFor("the actions", () -> app.form() instanceof ActionFragment);
        Onboarding.tapRow(app, R.id.gridView, "Tasting");
        Onboarding.tapRow(app, R.id.gridView, "Stock check");
        app.tap(R.id.nextButton).waitFor("the session", () -> app.form() instanceof CheckInOutFragment);
        // Actions are listed with numbers, the second being Stock check.
        assertTrue(Onboarding.row(app, R.id.reports_list, " 2. Stock check", false));

        app.tap(R.id.send_button).waitFor("the session sent", () -> app.form() instanceof ReportsFragment && Onboarding.lastReport("sts") != null);
        assertTrue(notifications.getAllNotifications().isEmpty());
        JsonObject report = Onboarding.lastReport("sts");
        assertEquals("Fresh Mart Boylston", report.get("store_name").getAsString());
        // The picked actions are sent as ids, each followed by a comma.
        assertEquals("1,3,", report.get("action").getAsString());
        // Waiting for the clock text to change earlier lets at least one second pass.
        assertTrue(report.get("timer").getAsInt() >= 1);
        assertTrue(report.has("photo")); // of the check-in and check-out photos
        // The history shows the same timer: 7 seconds formats as 00m 07s. This format only matches
        // while the session lasts under a minute.
        String timer = String.format("00m %02ds", report.get("timer").getAsInt());
        app.waitFor("the session in the history, sent", () -> Onboarding.row(app, R.id.reportList, timer, false) && !Onboarding.row(app, R.id.reportList, "Not Sent", false));
    }
}
