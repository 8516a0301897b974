/*
 * Completion step for SSO sign-in that resets CPGAPI for the activity, stores the SSO session
 * cookie again, and then runs the activity's completion runnable.
 */
package com.mibedor.cpgcamera.login;


import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.cookies.CookiesSessionManager;
import com.mibedor.cpgcamera.API.volley.login.SSOsessionResponse;

class SSOSessionRunnable implements Runnable {

    final SSOSessionResponseListener parent;
    final SSOsessionResponse response;

    SSOSessionRunnable(SSOSessionResponseListener parent, SSOsessionResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        CPGAPI.reset(parent.activity);
        // Store the SSO session again after the reset
        CookiesSessionManager.storeSessionCookie(parent.activity, response.getSession());
        // getCompletionRunnable must return a non-null runnable, since it is run without a check.
        parent.activity.getCompletionRunnable().run();
    }

}
