/*
 * Completes domain validation when a Volley request succeeds. The response is checked for errors,
 * then stored as the session config, persisted, and used to refresh the API URLs, the saved logo
 * and the API client before the user is routed. Routing depends first on whether the domain
 * supports auth, then on the registration and user-type flags in the response. The constructor
 * flags decide what a successful route does: proceedAfterAuth logs in with the stored email and
 * password and passes onSuccess on, runCallbackDirectly runs onSuccess itself, and otherwise the
 * main screen opens.
 */
package com.mibedor.cpgcamera.login;

import android.content.Intent;
import android.os.Bundle;

import com.mibedor.cpgcamera.API.ApiUrls;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.ValidateDomainResponse;
import com.mibedor.cpgcamera.activities.ActivityEnterPIN;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.User;
import com.mibedor.cpgcamera.utils.ImageStorageUtils;
import com.mibedor.cpgcamera.utils.JsonUtils;

import unnamed.AnalyticsEvents;
import com.android.volley.Response;
import unnamed.UserProfileTracker;

class DomainValidationListener implements Response.Listener {

    final AbstractLoginActivity activity;
    final boolean proceedAfterAuth;
    final String email, password;
    final Runnable onSuccess;
    final boolean runCallbackDirectly;

    DomainValidationListener(AbstractLoginActivity activity, boolean proceedAfterAuth, String email,
                             String password, Runnable onSuccess, boolean runCallbackDirectly) {
        this.activity = activity;
        this.proceedAfterAuth = proceedAfterAuth;
        this.email = email;
        this.password = password;
        this.onSuccess = onSuccess;
        this.runCallbackDirectly = runCallbackDirectly;
    }

    @Override
    public void onResponse(Object response) {
        // Volley passes an untyped object here, so the cast assumes the request was built to
        // produce a ValidateDomainResponse; any other type throws ClassCastException.
        handleDomainResponse((ValidateDomainResponse) response);
    }


    public void handleDomainResponse(ValidateDomainResponse response) {
        if (AbstractLoginActivity.hasResponseError(activity, response)) {
            // Only the first error string becomes the exception message.
            activity.handleError(new Exception(response.getErrors()[0]));
            return;
        }

        if (response != null) {
            AnalyticsEvents.trackDomainValidation(response);
            UserProfileTracker.setDomain(response.getDomainName());
            UserProfileTracker.setWarehouse(User.WAREHOUSE_NAME);

            // The response is assigned globally first, and that same object is serialized to JSON
            // under USER_AUTH_CONFIG and given to the logo save.
            User.CONFIG = response;
            SessionManager.putStringPreference(
                    activity,
                    "USER_AUTH_CONFIG",
                    JsonUtils.toJson2(User.CONFIG)
            );
            ApiUrls.updateApiUrls();
            ImageStorageUtils.saveLogo(activity, User.CONFIG);

            CPGAPI.initialize();

            // Without auth support, only registered mobile users whose config is completed go on.
            // A registered, completed user who is neither mobile nor portal gets no action at all.
            if (!response.isDomainSupportsAuth()) {
                if (response.isUserRegistered() && response.isUserConfigCompleted()) {
                    if (response.isMobileUser()) {
                        if (proceedAfterAuth) {
                            activity.loginAndProceed(email, password, onSuccess);
                        } else {
                            AbstractLoginActivity.openMainScreen(activity);
                        }
                    } else if (response.isPortalUser()) {
                        activity.showDomainMessage();
                    }
                } else {
                    activity.showDomainMessage();
                }
            } else {
                // With auth support, unregistered users are tried in order: PIN entry, then
                // registration, then the domain message.
                if (response.isUserRegistered()) {
                    if (proceedAfterAuth) {
                        activity.loginAndProceed(email, password, onSuccess);
                    } else if (runCallbackDirectly) {
                        onSuccess.run();
                    } else {
                        AbstractLoginActivity.openMainScreen(activity);
                    }
                } else if (response.isDomainPinNeeded()) {
                    Bundle extras = new Bundle();
                    extras.putInt("PIN_TYPE", 0);

                    // Request code 1 with PIN_TYPE 0; the result returns through the activity's
                    // onActivityResult.
                    activity.startActivityForResult(
                            new Intent(activity, ActivityEnterPIN.class)
                                    .putExtra("PIN_TYPE", 0),
                            1);
                } else if (response.isDomainAllowsRegistration()) {
                    activity.showFragment(RegisterFragment.newInstance(), true);
                } else {
                    activity.showDomainMessage();
                }
            }
        } else {
            activity.handleError(new NullPointerException("Response is null"));
        }
    }

}
