package com.mibedor.cpgcamera.login;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTest {

    @Test
    public void registeredUserOfAPasswordDomainIsAskedForThePassword() {
        AppDriver app = AppDriver.start(null);
        assertTrue(app.form() instanceof AccountDetailsFragment);
        app.type(R.id.email, "anna@acme.example").type(R.id.first_name, "Anna").type(R.id.last_name, "Smith")
                .tap(R.id.signOut).answer(DialogInterface.BUTTON_POSITIVE);
        app.waitFor("the password form", () -> app.form() instanceof LoginFragment);
    }
}
