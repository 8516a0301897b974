package com.mibedor.cpgcamera.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.provider.Settings;
import android.widget.TextView;

import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.activities.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account form, the terms and the domain check (validate_domain). */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTest {

    @Test
    public void registeredUserOfAPasswordDomainIsAskedForThePassword() {
        AppDriver app = AppDriver.start(null);
        assertTrue(app.form() instanceof AccountDetailsFragment);
        Onboarding.accountDetails(app, "anna@acme.example", "Anna", "Smith");
        app.waitFor("the password form", () -> app.form() instanceof LoginFragment);
        assertEquals("anna@acme.example", ((TextView) app.view(R.id.email_field2)).getText().toString());
    }

    /** Users the domain doesn't let into the app are told so; without password sign-in, a mobile user still gets the password form. */
    @Test
    public void domainRoutesByItsFlags() {
        AppDriver app = Onboarding.accountDetails(AppDriver.start(null), "pete@fieldco.example", "Pete", "Ng");
        assertEquals(app.activity.getString(R.string.l_domain_message), app.dialogMessage());
        app.answer(DialogInterface.BUTTON_POSITIVE);

        Onboarding.accountDetails(app, "dora@fieldco.example", "Dora", "Kim");
        app.waitFor("the password form", () -> app.form() instanceof LoginFragment);
    }

    /** A device whose last session was another user's asks before going on (get_emails); Cancel stops there. */
    @Test
    public void emailUsedBeforeOnThisDeviceIsAskedAbout() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "tablet-7");
        AppDriver first = Onboarding.toRoles("anna@acme.example", "Anna", "Smith", "secret1", "East Region", "Boston Branch");
        Onboarding.pickRole(first, "Sales Rep").waitForActivity(RootActivity.class);

        AppDriver app = Onboarding.accountDetails(AppDriver.start(null), "carla@acme.example", "Carla", "Diaz");
        assertEquals("carla@acme.example is already used by anna@acme.example. Use it anyway?", app.dialogMessage());
        app.answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(app.form() instanceof AccountDetailsFragment);

        Onboarding.accountDetails(app, "carla@acme.example", "Carla", "Diaz").answer(DialogInterface.BUTTON_POSITIVE); // the terms again, then the question
        app.waitFor("the password form", () -> app.form() instanceof LoginFragment);
    }
}
