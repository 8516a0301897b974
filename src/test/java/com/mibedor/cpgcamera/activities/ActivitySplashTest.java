/*
 * Checks the splash screen's hand-off when it is opened by a link carrying an identity provider
 * code. It should finish itself and start the SSO login with that code passed along. The helper
 * builds the activity from the intent, lets the main looper run, and returns the intent the splash
 * started for the test to inspect.
 */
package com.mibedor.cpgcamera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.mibedor.cpgcamera.login.SSOLoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    /** Starts the splash with the given intent and returns the activity it started. */
    private Intent startSplash(Intent intent) {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, intent).setup().get();
        // idleFor moves the main looper's clock 200 ms ahead and runs whatever was posted within
        // that window, so a hand-off the splash delays has happened before the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        // Reads the intent the splash passed to startActivity; a splash that finished without
        // starting anything would give null here.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void identityProviderLinkOpensSsoLogin() {
        Intent next = startSplash(new Intent(Intent.ACTION_VIEW,
                Uri.parse("cpgcamera://open?identity_provider_code=acme")));

        assertEquals(SSOLoginActivity.class.getName(), next.getComponent().getClassName());
        // The query parameter's value must reach the SSO login unchanged:
        // "identity_provider_code=acme" in the link becomes the extra "acme".
        assertEquals("acme", next.getStringExtra(SSOLoginActivity.EXTRA_IDENTITY_PROVIDER_CODE));
    }
}
