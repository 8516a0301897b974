package com.mibedor.cpgcamera.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J2: the account form, the terms and the domain check (validate_domain). */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTest {

    private static AppDriver details(AppDriver app, String email, String firstName, String lastName) {
        app.type(R.id.email, email).type(R.id.first_name, firstName).type(R.id.last_name, lastName)
                .tap(R.id.signOut).answer(DialogInterface.BUTTON_POSITIVE);
        return app;
    }

    @Test
    public void registeredUserOfAPasswordDomainIsAskedForThePassword() {
        AppDriver app = AppDriver.start(null);
        assertTrue(app.form() instanceof AccountDetailsFragment);
        details(app, "anna@acme.example", "Anna", "Smith");
        app.waitFor("the password form", () -> app.form() instanceof LoginFragment);
        assertEquals("anna@acme.example", ((TextView) app.view(R.id.email_field2)).getText().toString());
    }

    /** Users the domain doesn't let into the app are told so; without password sign-in, a mobile user still gets the password form. */
    @Test
    public void domainRoutesByItsFlags() {
        AppDriver app = details(AppDriver.start(null), "pete@fieldco.example", "Pete", "Ng");
        assertEquals(app.activity.getString(R.string.l_domain_message), app.dialogMessage());
        app.answer(DialogInterface.BUTTON_POSITIVE);

        details(app, "dora@fieldco.example", "Dora", "Kim");
        app.waitFor("the password form", () -> app.form() instanceof LoginFragment);
    }
}
