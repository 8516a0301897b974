/*
 * Opens the two screens that show bundled HTML pages and checks that each loads its page from the
 * app's assets. The terms are reached from the login form's terms dialog. The info screen is
 * reached from the dialog shown to a user whose domain keeps them out. assertPage checks both the
 * URL the web view loaded and that the asset really holds the expected heading.
 */
package com.mibedor.cpgcamera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The terms from the login's terms question, and the info screen from its Help; each shows its page from the app's assets. */
@RunWith(RobolectricTestRunner.class)
public class InfoTermsTest {

    @Test
    public void termsAndInfoShowTheirPages() throws IOException {
        AppDriver app = AppDriver.start(null).type(R.id.email, "anna@acme.example").type(R.id.first_name, "Anna").type(R.id.last_name, "Smith");
        // signOut is the id of the form's submit button; its dialog's neutral button is the one
        // that opens the terms.
        app.tap(R.id.signOut).answer(DialogInterface.BUTTON_NEUTRAL).waitForActivity(ActivityTerms.class);
        assertPage(app, R.id.terms_web_view, "terms_and_conditions.html", "Terms and conditions");
        app.tap(R.id.accept_terms_button);
        // Accepting the terms closes the terms screen.
        assertTrue(app.activity.isFinishing());

        app = Onboarding.accountDetails(AppDriver.start(null), "pete@fieldco.example", "Pete", "Ng"); // a domain that keeps him out
        app.answer(DialogInterface.BUTTON_NEUTRAL).waitForActivity(ActivityInfo.class);
        assertPage(app, R.id.info_htmlLicense, "info.html", "About this app");
        // The identifiers end with the e-mail and an empty branch, because Pete never reached the
        // branch step.
        assertTrue(((TextView) app.view(R.id.info_textIdentifiers)).getText().toString().endsWith("E-mail: pete@fieldco.example\nBranch: "));
    }

    /** The screen's web view loads the page, which the app carries. */
    private static void assertPage(AppDriver app, int webViewId, String page, String title) throws IOException {
        assertEquals("file:///android_asset/" + page, shadowOf((WebView) app.view(webViewId)).getLastLoadedUrl());
        // Opening the asset through the activity proves the page is packaged with the app, and the
        // heading check ties it to the expected content.
        try (InputStream in = app.activity.getAssets().open(page)) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>" + title + "</h2>"));
        }
    }
}
