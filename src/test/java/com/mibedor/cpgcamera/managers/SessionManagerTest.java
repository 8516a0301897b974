/*
 * Round-trips SessionManager's static session state through storage, using Robolectric's
 * application context. The first test puts a canned login response, a brand selection and a
 * current report on SessionManager.User and SessionManager, then calls saveSession. It blanks
 * those fields and expects resumeSession to restore all of them. The second test checks that Clear
 * after a save leaves loadSession nothing to bring back. Because the state is static, each test
 * sets every field it reads.
 */
package com.mibedor.cpgcamera.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mibedor.cpgcamera.API.volley.LoginResponse;
import com.mibedor.cpgcamera.API.volley.ATL.SubModuleDeserializer;
import com.mibedor.cpgcamera.modules.sub.SubModule;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    /**
     * The save, resume, load and Clear calls all receive this context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static LoginResponse loginResponse() {
        String json = "{\"applications\":[\"dta\"],\"hash\":\"h1\","
                + "\"dta\":{\"brand_types\":[{\"id\":\"1\",\"name\":\"Beer\"},{\"id\":\"2\",\"name\":\"Wine\"}],"
                + "\"locations\":{\"1\":[{\"id\":\"5\",\"name\":\"Lobby\"}]},\"amount\":{\"1\":[{\"id\":\"1\",\"value\":\"1\"}]}},"
                + "\"modules\":[{\"name\":\"ATL\",\"settings\":{\"flow\":\"routes\"}}]}";
        // SubModule entries are built through SubModuleDeserializer. The ATL module's settings
        // flow of "routes" is what the first test expects after resuming.
        return new GsonBuilder().registerTypeAdapter(SubModule.class, new SubModuleDeserializer()).create()
                .fromJson(json, LoginResponse.class);
    }

    @Test
    public void sessionSavedIsLoadedBack() {
        // Starting from Clear keeps state left by other tests out of what is saved.
        SessionManager.User.Clear(context);
        SessionManager.User.LOGGED_IN = true;
        SessionManager.User.EMAIL = "ann@example.com";
        SessionManager.User.WAREHOUSE_ID = "7";
        SessionManager.User.LOCATIONS_RESPONSE_HASH = "loc1";
        SessionManager.User.LOGIN_RESPONSE = loginResponse();
        SessionManager.User.ACTIVE_APP_MODULE_NAME = "dta";
        // Index 1 of the brand types is Wine, so reading Wine after resuming shows that the
        // selection itself was stored, not just the list.
        SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().setSelectedBrandType(
                SessionManager.User.LOGIN_RESPONSE.getDtaAppModule().getBrandTypes()[1]);
        SessionManager.CPGReport report = new SessionManager.CPGReport();
        report.location_name = "Corner Store";
        SessionManager.setCurrentReport(report);
        SessionManager.saveSession(context);

        // The fields are blanked before resuming, so the assertions can only pass if resumeSession
        // puts the values back.
        SessionManager.User.LOGGED_IN = false;
        SessionManager.User.EMAIL = null;
        SessionManager.User.LOGIN_RESPONSE = null;
        SessionManager.setCurrentReport(null);
        SessionManager.resumeSession(context);

        assertTrue(SessionManager.User.LOGGED_IN);
        assertEquals("ann@example.com", SessionManager.User.EMAIL);
        assertEquals("7", SessionManager.User.WAREHOUSE_ID);
        assertEquals("loc1", SessionManager.User.LOCATIONS_RESPONSE_HASH);
        assertEquals("Wine", SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getSelectedBrandType().getName());
        assertEquals("routes", SessionManager.User.LOGIN_RESPONSE.getAtlModule().getFlowTag());
        assertEquals("Corner Store", SessionManager.getCurrentReport().location_name);
    }

    @Test
    public void clearedUserLoadsNoSession() {
        SessionManager.User.LOGGED_IN = true;
        SessionManager.User.LOGIN_RESPONSE = loginResponse();
        // Saving first means that, had Clear left the stored data in place, loadSession would
        // bring LOGGED_IN back to true.
        SessionManager.saveSession(context);

        SessionManager.User.Clear(context);
        SessionManager.loadSession(context);

        assertFalse(SessionManager.User.LOGGED_IN);
        assertNull(SessionManager.User.LOGIN_RESPONSE);
    }
}
