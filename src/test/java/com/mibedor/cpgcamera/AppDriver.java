package com.mibedor.cpgcamera;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.cookies.CookiesSessionManager;
import com.mibedor.cpgcamera.activities.ActivitySplash;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.utils.LocationHelper;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

/**
 * Drives the app under Robolectric as a user does, against the stub server: starts it from its
 * launcher, builds each activity it starts, waits for the network, reads and taps the screen.
 */
public final class AppDriver {

    private static StubServer server;
    private static Location place;
    private static Location fix;

    public Activity activity;
    private ActivityController<? extends Activity> controller;
    private final Map<Activity, ActivityController<? extends Activity>> started = new HashMap<>();

    /** The stub server, on the port StubServerPort pointed the app at. */
    public static StubServer server() {
        if (server == null) {
            String url = System.getProperty("cpgcamera.server");
            server = StubServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        }
        return server;
    }

    /** Starts the app as on a fresh install, opened from the launcher or from a link, and follows it. */
    public static AppDriver start(String link) {
        server();
        Application app = RuntimeEnvironment.getApplication();
        SessionManager.User.Clear(app);
        CookiesSessionManager.FlushCookies(app);
        CPGAPI.progressDialog = null; // a fresh process has none; an earlier test's belongs to a window gone
        LocationHelper.locationManager = null; // nor a location manager, listener or fix of an app gone
        LocationHelper.locationListener = null;
        LocationHelper.latitude = LocationHelper.longitude = 0;
        LocationHelper.resetAccuracy();
        LocationHelper.requesting = false;
        fix = place;
        place = null;
        if (fix != null) {
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        Intent intent = new Intent(app, ActivitySplash.class);
        if (link != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        AppDriver driver = new AppDriver();
        driver.controller = Robolectric.buildActivity(ActivitySplash.class, intent).setup();
        driver.activity = driver.controller.get();
        driver.started.put(driver.activity, driver.controller);
        return driver.follow();
    }

    /**
     * Builds each activity that is started, in turn, until none is started any more; the one left
     * is paused first, as on a device.
     */
    public AppDriver follow() {
        Intent next;
        while (true) {
            idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                return this;
            }
            controller.pause();
            controller = Robolectric.buildActivity(activityClass(next), next).setup();
            activity = controller.get();
            started.put(activity, controller);
        }
    }

    /** Back on an activity started earlier, once the one above it is done: it is resumed and followed. */
    public AppDriver resume(Activity earlier) {
        controller = started.get(earlier).resume();
        activity = earlier;
        return follow();
    }

    /** The user switches to another app and back: the current screen is paused and resumed. */
    public AppDriver away() {
        controller.pause().resume();
        idle();
        return this;
    }

    /**
     * At the next start, the device is on Wi-Fi, with the location allowed and a fix at the given
     * place, which it hands to the app each time the app listens for the location.
     */
    public static void location(double latitude, double longitude) {
        place = new Location(LocationManager.GPS_PROVIDER);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        place.setAccuracy(10);
    }

    /** The text of the last mail the server sent to the address. */
    public static String mailTo(String address) {
        String text = null;
        for (JsonObject mail : server().outbox()) {
            text = address.equals(mail.get("to").getAsString()) ? mail.get("text").getAsString() : text;
        }
        assertNotNull("no mail to " + address, text);
        return text;
    }

    /** Waits until the condition holds, running the main thread while the network answers. */
    public AppDriver waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return this;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
        return this;
    }

    /** Follows the activities started until the given one is current. */
    public AppDriver waitForActivity(Class<? extends Activity> type) {
        return waitFor(type.getSimpleName(), () -> type.isInstance(follow().activity));
    }

    /** The form the login screens show in their container, or the screen home shows in its own. */
    public Fragment form() {
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment form = fragments.findFragmentById(R.id.container);
        return form != null ? form : fragments.findFragmentById(R.id.fragment_container);
    }

    /** The user allows what the screen last asked for, if it asked: the permissions are granted and the answer handed back. */
    public AppDriver allow() {
        return permissions(true);
    }

    /** The user refuses what the screen last asked for, if it asked. */
    public AppDriver deny() {
        return permissions(false);
    }

    /** Answers the system's permission screen the app started, as the system does. */
    private AppDriver permissions(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && activity.checkSelfPermission(request.requestedPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
            ShadowActivity.IntentForResult asked;
            do {
                asked = shadowOf(activity).getNextStartedActivityForResult();
                if (asked == null) {
                    return this; // answered already
                }
            } while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.intent.getAction()));
            int[] results = new int[request.requestedPermissions.length];
            if (grant) {
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
            idle();
        }
        return this;
    }

    /**
     * Plays the camera app the current screen started for a photo: writes a JPEG of the given colour
     * to the Uri the app handed it (MediaStore.EXTRA_OUTPUT) and returns RESULT_OK.
     */
    public AppDriver camera(int color) {
        return camera(color, ExifInterface.ORIENTATION_UNDEFINED);
    }

    /** As camera(color), for a camera that stores the photo as shot and notes in its EXIF orientation (ExifInterface.ORIENTATION_*) how to turn it. */
    public AppDriver camera(int color, int orientation) {
        allow();
        Intent capture;
        do { // past the system's permission screens
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertNotNull("no camera started", started);
            capture = started.intent;
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction()));
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (OutputStream out = activity.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            File jpeg = File.createTempFile("photo", ".jpg"); // the camera's own file, where it notes the EXIF
            jpeg.deleteOnExit();
            try (OutputStream file = new FileOutputStream(jpeg)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, file);
            }
            if (orientation != ExifInterface.ORIENTATION_UNDEFINED) {
                ExifInterface exif = new ExifInterface(jpeg.getPath());
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
                exif.saveAttributes();
            }
            out.write(Files.readAllBytes(jpeg.toPath()));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        return this;
    }

    /** A view of the current form, or else of the current activity. */
    public View view(int id) {
        Fragment form = activity instanceof FragmentActivity ? form() : null;
        View view = form != null && form.getView() != null ? form.getView().findViewById(id) : null;
        view = view != null ? view : activity.findViewById(id);
        assertNotNull("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), view);
        return view;
    }

    public AppDriver type(int id, String text) {
        ((EditText) view(id)).setText(text);
        return this;
    }

    public AppDriver tap(int id) {
        return tap(view(id));
    }

    /** Taps a view of the screen, e.g. a button in a list's row. */
    public AppDriver tap(View view) {
        view.performClick();
        idle();
        return this;
    }

    /** The dialog shown last (framework or androidx), once it is up; progress dialogs aside. */
    public Dialog dialog() {
        waitFor("a dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog);
        });
        return ShadowDialog.getLatestDialog();
    }

    public String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL) of the dialog shown last. */
    public AppDriver answer(int button) {
        int[] ids = {android.R.id.button1, android.R.id.button2, android.R.id.button3};
        dialog().findViewById(ids[-button - 1]).performClick();
        idle();
        return this;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // the app's location manager (each context has its own), which the splash opened
        ShadowLocationManager device = LocationHelper.locationManager == null ? null : shadowOf(LocationHelper.locationManager);
        if (fix != null && device != null && !device.getLocationUpdateListeners().isEmpty()) {
            device.simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
