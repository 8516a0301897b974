package com.mibedor.cpgcamera.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mibedor.cpgcamera.API.volley.cookies.CookiesSessionManager;
import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.activities.ActivityPickRole;
import com.mibedor.cpgcamera.activities.RootActivity;
import com.mibedor.cpgcamera.activities.pick_branch.ActivityPickBranch;
import com.mibedor.cpgcamera.managers.SessionManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SSOLoginTest {

    @Test
    public void companyCodeSignsInThroughTheIdentityProvider() throws IOException {
        // The e-mail typed on the account form before leaving it is the one the session must hold
        // after the whole provider round trip.
        AppDriver app = openSsoLogin("sam@acme.example", "Sam", "Lee");
        app.type(R.id.company_code, "acme-sso").tap(R.id.next_button);
        toHome(throughTheProvider(app));
        assertTrue(CookiesSessionManager.IsUserLoggedIn(app.activity));
        assertEquals("sam@acme.example", SessionManager.User.EMAIL);
    }

    /** Opened from a link with the provider's code on a fresh install, no form gives the e-mail: it is the session's. */
    @Test
    public void linkWithTheProviderCodeSignsIn() throws IOException {
        // Starting from a URI that carries identity_provider_code skips the launcher form, and
        // waitForActivity blocks until the SSO screen is current. The code field must then already
        // hold the query value.
        AppDriver app = AppDriver.start("cpgcamera://open?identity_provider_code=acme-sso").waitForActivity(SSOLoginActivity.class);
        assertEquals("acme-sso", ((TextView) app.view(R.id.company_code)).getText().toString());
        // Only Next is tapped, so what gets sent is the code prefilled from the link, not one
        // typed by the test.
        toHome(throughTheProvider(app.tap(R.id.next_button)));
        assertEquals("sam@acme.example", SessionManager.User.EMAIL);
    }

    @Test
    public void unknownCompanyCodeIsRefused() {
        AppDriver app = openSsoLogin("sam@acme.example", "Sam", "Lee");
        // The refusal toast appears asynchronously, so waitFor polls until one exists before its
        // text is compared.
        app.type(R.id.company_code, "nobody-sso").tap(R.id.next_button)
                .waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals(app.activity.getString(R.string.sso_error_tenant_not_registered), ShadowToast.getTextOfLatestToast());
        // A null next started activity shows that neither the browser nor any other screen was
        // launched for the refused code.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** From the launcher, the account form's SSO button (the form is left, so it keeps what was typed). */
    private static AppDriver openSsoLogin(String email, String firstName, String lastName) {
        // A null start URI launches the app as from the launcher, landing on the account form.
        AppDriver app = AppDriver.start(null);
        app.type(R.id.email, email).type(R.id.first_name, firstName).type(R.id.last_name, lastName).tap(R.id.ssoLogon);
        Onboarding.leave(app).follow();
        // If the SSO button led anywhere else, the calling test fails here instead of later at an
        // unrelated step.
        assertTrue(app.activity instanceof SSOLoginActivity);
        return app;
    }

    /** Back from the provider: the branch and the role, on the session the SSO sign-in stored; ends on home. */
    private static void toHome(AppDriver app) {
        // Each waitForActivity holds until that screen is current before the pick helper acts on
        // it, so the branch is chosen strictly before the role. The last wait ends on
        // RootActivity.
        Onboarding.pickBranch(app.waitForActivity(ActivityPickBranch.class), "East Region", "Boston Branch");
        Onboarding.pickRole(app.waitForActivity(ActivityPickRole.class), "Sales Rep").waitForActivity(RootActivity.class);
    }

    /** The browser opens the identity provider's page; its link leads back to the SSO screen. */
    private static AppDriver throughTheProvider(AppDriver app) throws IOException {
        app.waitFor("the browser", () -> {
            // peekNextStartedActivity leaves the intent queued, so polling does not consume it. It
            // is taken once it proves to be an ACTION_VIEW intent.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        // The started intent's data string is the provider page's URL, and the return link is
        // parsed out of that page.
        Uri wayBack = identityProviderAnswer(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // The return link is delivered through onNewIntent on the existing activity, as a browser
        // hands a link back to a running task, instead of starting a new activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(app.activity, new Intent(Intent.ACTION_VIEW, wayBack));
        return app;
    }

    /** The identity provider's page, whose link leads back to the app. */
    private static Uri identityProviderAnswer(String page) throws IOException {
        // The page is read over a real URL connection. try-with-resources closes the stream even
        // when the assertion below fails.
        try (InputStream in = new URL(page).openStream()) {
            Matcher link = Pattern.compile("href=\"(cpgcamera://sso\\?[^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue("no way back on " + page, link.find());
            return Uri.parse(link.group(1));
        }
    }
}
