/*
 * Handles an SSO session response. A non-empty session is stored as a cookie, the email is saved
 * as the current user, and authentication continues with a runnable that re-stores the session.
 */
package com.mibedor.cpgcamera.login;

import android.text.TextUtils;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.cookies.CookiesSessionManager;
import com.mibedor.cpgcamera.API.volley.login.SSOsessionResponse;
import com.mibedor.cpgcamera.managers.SessionManager;

import com.android.volley.Response;

class SSOSessionResponseListener implements Response.Listener {

    final SSOLoginActivity activity;
    /**
     * The email captured when the request was made; it becomes SessionManager.User.EMAIL on
     * success.
     */
    final String email;

    SSOSessionResponseListener(SSOLoginActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((SSOsessionResponse) response);
    }

    public void handleResponse(SSOsessionResponse response) {
        // A null or empty session only hides the progress dialog and shows no message.
        if (!TextUtils.isEmpty(response.getSession())) {
            // The cookie and preferences are saved before continueAuthentication, so that step
            // runs with the new session in place.
            CookiesSessionManager.storeSessionCookie(activity, response.getSession());
            SessionManager.User.EMAIL = email;
            SessionManager.saveUserPreferences(activity);
            // On this path the progress dialog is not dismissed here.
            activity.continueAuthentication(false, email, null, new SSOSessionRunnable(this, response), true);
            return;
        }
        CPGAPI.dismissProgressDialog();
    }

}
