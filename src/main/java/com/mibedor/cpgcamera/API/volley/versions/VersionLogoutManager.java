/*
 * Runs the update and forced-logout check at most about once a minute and reports the outcome
 * through CallBack. The throttle is the static lastTimeCheckForceLogOut, which is set only when a
 * response or error arrives. Calls made while a request is still pending therefore pass the check
 * and send another request.
 */
package com.mibedor.cpgcamera.API.volley.versions;

import android.app.Activity;

import com.mibedor.cpgcamera.managers.SessionManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.TimeUnit;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public class VersionLogoutManager {

    static long lastTimeCheckForceLogOut;

    public static void checkAppVersion(Activity activity, CallBack callBack) {

        // For example, with a last check at 1,000,000 ms, the next request goes out only once the
        // clock passes 1,060,000 ms. The initial value of 0 lets the first call through.
        if (lastTimeCheckForceLogOut + TimeUnit.MINUTES.toMillis(1) < System.currentTimeMillis()) {
            new CheckMessageRequest(activity,
                    new Response.Listener<CheckMessageResponse>() {
                        @Override
                        public void onResponse(CheckMessageResponse response) {
                            lastTimeCheckForceLogOut = System.currentTimeMillis();
                            // True once at least a day has passed since the user last dismissed
                            // the update dialog. Before that, a required update is not offered,
                            // and the response falls through to the logout check.
                            boolean wasShowUpdateMessageOneDayAgo = SessionManager.User.LAST_TIME_USER_CANCELED_APP_UPDATE_DIALOG + TimeUnit.DAYS.toMillis(1) <= System.currentTimeMillis();

                            // When an update is offered, the logout check is skipped for this
                            // response.
                            if (response.isUpdateRequred() && wasShowUpdateMessageOneDayAgo) {
                                callBack.onUpdateToNewVersion(response);
                            } else if (response.logout != null && response.logout.timestamp != null) {
                                // A logout timestamp equal to the login timestamp also triggers
                                // logout.
                                if (SessionManager.User.LOGIN_TIMESTAMP <= response.logout.timestamp) {
                                    callBack.onLogout();
                                }
                            }
                        }
                    },
                    new ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failure also restarts the one-minute wait, and the error is
                            // recorded in Crashlytics.
                            lastTimeCheckForceLogOut = System.currentTimeMillis();
                            FirebaseCrashlytics.getInstance().recordException(error);
                        }
                    }
            ).execute();
        }

    }


    public interface CallBack {
        void onUpdateToNewVersion(CheckMessageResponse response);

        void onLogout();
    }
}
