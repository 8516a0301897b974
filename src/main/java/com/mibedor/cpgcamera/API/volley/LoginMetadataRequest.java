/*
 * Sends a login check to the "verify" endpoint, using the signed-in user's identity and device
 * details as parameters, then acts on the parsed LoginResponse. A response with no applications or
 * no brands ends in a dialog that clears the user. Otherwise ConsumeLoginResponse stores the
 * response when it is new, restores each module's report history from the CPGCAMERA preferences,
 * picks a brand type, and saves brands and the session. It then starts LocateDevice, which polls
 * LocationHelper for about four seconds and then starts either an accounts load or a brands load.
 * Static fields on User and CPGAPI carry state between these steps, and the constructor reads User
 * fields, so they must be set before a request is built.
 */
package com.mibedor.cpgcamera.API.volley;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.CPGAPI.WebServices;
import com.mibedor.cpgcamera.content.AppReport.CPGReportRecent;
import com.mibedor.cpgcamera.managers.ScreenNavigator;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.User;
import com.mibedor.cpgcamera.modules.GenericAppModule.BrandType;
import com.mibedor.cpgcamera.modules.OpsAppModule;
import com.mibedor.cpgcamera.modules.StsAppModule;
import com.mibedor.cpgcamera.utils.LocationHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityLauncher;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import unnamed.UpdateTimer;

public class LoginMetadataRequest extends GsonVolleyRequest<LoginResponse> {
    final static String path = "verify";
    /**
     * Built once in the constructor and returned unchanged by getParams, so User fields changed
     * after construction do not reach this request.
     */
    private Map<String, String> params;
    private Activity activity;


    public LoginMetadataRequest(final Activity activity, final int onlyHashFlag, final boolean updateSilently,
                                final ErrorListener errorListener, final UpdateTimer tracker) {
        // Method 0 is Volley's GET constant; the URL is CPGAPI.baseUrl followed by the "verify"
        // path.
        super(0, CPGAPI.baseUrl + path, LoginResponse.class, null, null, new Response.Listener<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse response) {
                if (response != null) {
                    // Login time in whole seconds since the epoch.
                    User.LOGIN_TIMESTAMP = System.currentTimeMillis() / 1000;

                    // Runs before the checks below, which read both the raw applications array and
                    // getApplications().
                    response.validateApplications();

                    User.ROUTE = response.route;

                    // Both empty-list checks require a non-null applications array, so a null
                    // array skips both dialogs and falls through to the login branches.
                    if (response.applications != null && (response.applications.length == 0 || 1 > response.getApplications().size())) {
                        CPGAPI.dismissProgressDialog();
                        // The dialog cannot be cancelled, so the user must press OK, which clears
                        // User and navigates to screen 0.
                        CreateDialogToLogin(activity, activity.getResources().getString(R.string.no_modules)).show();
                    } else if (response.applications != null && (response.rawBrands == null || response.rawBrands.length == 0)) {
                        CPGAPI.dismissProgressDialog();
                        CreateDialogToLogin(activity, activity.getResources().getString(R.string.no_brands)).show();
                    } else if (!User.LOGGED_IN) {
                        // A user who is not yet logged in always takes the new-login path, with no
                        // hash comparison.
                        ConsumeLoginResponse(response, activity, true, updateSilently, errorListener, tracker);
                    } else {
                        // A changed hash with onlyHashFlag > 0 goes straight to the accounts load
                        // and keeps the stored LOGIN_RESPONSE. Otherwise the response replaces it.
                        // When the hash is unchanged, the stored response is kept and only the
                        // follow-up steps run. Without both hashes there is nothing to compare, so
                        // the response counts as changed.
                        if (response.getHash() == null || !response.getHash().equals(User.LOGIN_RESPONSE.getHash())) {
                            // User.LOGIN_RESPONSE is dereferenced in the hash test above, so it
                            // must already be set whenever User.LOGGED_IN is true.
                            if (onlyHashFlag > 0) {
                               ActivityLauncher.launchAccountsLoad(activity, -1, updateSilently, errorListener, tracker);
                            } else {
                                ConsumeLoginResponse(response, activity, true, updateSilently, errorListener, tracker);
                            }
                        } else {
                            ConsumeLoginResponse(response, activity, false, updateSilently, errorListener, tracker);
                        }
                    }
                } else if (null != errorListener) {
                    // A null parsed response becomes a synthetic VolleyError; with no listener it
                    // is dropped without any callback.
                    errorListener.onErrorResponse(new VolleyError("Failed to retrieve metadata", new NullPointerException("Response is null")));
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport and parse errors go straight to the caller's listener.
                errorListener.onErrorResponse(error);
            }
        });
        this.activity = activity;
        // The anonymous HashMap subclass's initializer runs once, here, and reads the current User
        // fields.
        params = new HashMap<String, String>() {{
            put("email", User.EMAIL);
            put("device", WebServices.GetUDID(activity));
            put("app_version", "7.0");
            // The warehouse key is omitted when there is no warehouse id, while pin_number and
            // user_id are always put, even if null.
            if (User.WAREHOUSE_ID != null)
                put("warehouse", User.WAREHOUSE_ID);
            put("pin_number", User.WAREHOUSE_PIN);
            // The OS string is URI-encoded, so a space becomes %20, for example "Android%2013".
            put("os", Uri.encode("Android " + Build.VERSION.RELEASE));
            // A negative flag omits only_hash; 0 sends "0" and 1 sends "1".
            if (onlyHashFlag >= 0)
                put("only_hash", Integer.toString(onlyHashFlag));
            put("user_id", User.USER_ID);

            // TextUtils.isEmpty covers both null and "", so either leaves industry_role out.
            if (!TextUtils.isEmpty(User.INDUSTRY_ROLE_ID)) {
                put("industry_role", User.INDUSTRY_ROLE_ID);
            }
        }};
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    public LoginMetadataRequest execute() {
        // Adds this request to the shared queue obtained through the activity and returns it so
        // calls can be chained.
        VolleyClient.getInstance(activity).addToRequestQueue(this);
        return this;
    }

    /**
     * With isNewLogin true, the response replaces User.LOGIN_RESPONSE and module histories are
     * reloaded; with false, only the brand, storage and location steps run on the response already
     * stored.
     */
    static void ConsumeLoginResponse(LoginResponse response, Activity activity, boolean isNewLogin, boolean updateSilently,
                                     ErrorListener errorListener, UpdateTimer tracker) {
        if (isNewLogin) {
            User.LOGIN_RESPONSE = response;
            // If the new response no longer lists the active module, its name is reset to "".
            if ((User.ACTIVE_APP_MODULE_NAME != null && !response.getApplications().contains(User.ACTIVE_APP_MODULE_NAME)))
                User.ACTIVE_APP_MODULE_NAME = "";

            SessionManager.setCurrentReport((SessionManager.CPGReport) null);

            if (response != null) {
                if (response.getThsAppModule() != null) {
                    // Each module keeps its history under its own REPORT_HISTORY_ key in the
                    // CPGCAMERA preferences, opened with mode 0 (private).
                    response.getThsAppModule().getAppReport().HISTORY_REPORTS = new Gson().fromJson(activity.getSharedPreferences("CPGCAMERA", 0).getString("REPORT_HISTORY_THS", ""), CPGReportRecent.class);
                }

                if (response.getDtaAppModule() != null) {
                    response.getDtaAppModule().getAppReport().HISTORY_REPORTS = new Gson().fromJson(activity.getSharedPreferences("CPGCAMERA", 0).getString("REPORT_HISTORY_DTA", ""), CPGReportRecent.class);

                    // A legacy REPORT_HISTORY entry overrides the DTA history, is rewritten under
                    // REPORT_HISTORY_DTA and is then removed, so this migration runs only once.
                    if (activity.getSharedPreferences("CPGCAMERA", 0).getString("REPORT_HISTORY", "").length() > 0) {
                        response.getDtaAppModule().getAppReport().HISTORY_REPORTS = new Gson().fromJson(activity.getSharedPreferences("CPGCAMERA", 0).getString("REPORT_HISTORY", ""), CPGReportRecent.class);
                        SharedPreferences.Editor editor = activity.getSharedPreferences("CPGCAMERA", 0).edit();
                        // User.LOGIN_RESPONSE is the same object as response here, because it was
                        // assigned at the top of the new-login branch.
                        editor.putString("REPORT_HISTORY_DTA", new Gson().toJson(User.LOGIN_RESPONSE.getDtaAppModule().getAppReport().HISTORY_REPORTS));
                        editor.remove("REPORT_HISTORY");
                        editor.apply();
                    }
                }

                if (response.getOppAppModule() != null) {
                    response.getOppAppModule().getAppReport().HISTORY_REPORTS = new Gson().fromJson(activity.getSharedPreferences("CPGCAMERA", 0).getString("REPORT_HISTORY_OPP", ""), CPGReportRecent.class);
                }

                if (response.getNppAppModule() != null) {
                    response.getNppAppModule().getAppReport().HISTORY_REPORTS = new Gson().fromJson(activity.getSharedPreferences("CPGCAMERA", 0).getString("REPORT_HISTORY_NPP", ""), CPGReportRecent.class);
                }

                if (response.getMgrAppModule() != null) {
                    response.getMgrAppModule().getAppReport().HISTORY_REPORTS = new Gson().fromJson(activity.getSharedPreferences("CPGCAMERA", 0).getString("REPORT_HISTORY_MGR", ""), CPGReportRecent.class);
                }

                if (response.getStsAppModule() != null) {
                    response.getStsAppModule().getAppReport().HISTORY_REPORTS = new Gson().fromJson(activity.getSharedPreferences("CPGCAMERA", 0).getString("REPORT_HISTORY_STS", ""), CPGReportRecent.class);
                }

                if (response.getOpsAppModule() != null) {
                    response.getOpsAppModule().getAppReport().HISTORY_REPORTS = new Gson().fromJson(activity.getSharedPreferences("CPGCAMERA", 0).getString("REPORT_HISTORY_OPS", ""), CPGReportRecent.class);
                }

                if (response.getPromosAppModule() != null) {
                    // Only the promos history is guarded: if parsing fails it falls back to an
                    // empty CPGReportRecent, while a parse failure in the other modules
                    // propagates.
                    try {
                        response.getPromosAppModule().getAppReport().HISTORY_REPORTS = new Gson().fromJson(activity.getSharedPreferences("CPGCAMERA", 0).getString("REPORT_HISTORY_PROMOS", ""), CPGReportRecent.class);
                    } catch (Exception ex) {
                        response.getPromosAppModule().getAppReport().HISTORY_REPORTS = new CPGReportRecent();
                    }
                }


                SessionManager.clearAddingData();
            }
        }

        // Runs for both new and unchanged logins, and needs the stored response to have an active
        // module.
        if (User.LOGIN_RESPONSE.getActiveAppModule().getSelectedBrandType() == null) {
            BrandType[] brandTypes = User.LOGIN_RESPONSE.getActiveAppModule().getBrandTypes();
            if (brandTypes != null && brandTypes.length > 0) {
                // An out-of-range position is clamped to 0; for example, with 3 brand types a
                // position of 5 selects brandTypes[0].
                if (User.NAVIGATION_CHILD_POSITION < 0 || User.NAVIGATION_CHILD_POSITION >= brandTypes.length)
                    User.NAVIGATION_CHILD_POSITION = 0;

                User.LOGIN_RESPONSE.getActiveAppModule().setSelectedBrandType(brandTypes[User.NAVIGATION_CHILD_POSITION]);
            } else if (!(User.LOGIN_RESPONSE.getActiveAppModule() instanceof StsAppModule) && !(User.LOGIN_RESPONSE.getActiveAppModule() instanceof OpsAppModule)) {
                CPGAPI.showMessageDialog(activity.getResources().getString(R.string.no_brand_types), activity);
            }
        }

        // Brands and the session are saved after the brand type is chosen, so the saved session
        // includes that choice.
        CPGAPI.storeBrands(User.LOGIN_RESPONSE.getRawBrands(), activity);

        SessionManager.saveSession(activity);

        // The metadata phase is marked finished before the location lookup starts the next phase.
        tracker.endMetadataUpdate();
        new LocateDevice(errorListener, updateSilently, activity, tracker).execute();
    }

    static Dialog CreateDialogToLogin(final Activity activity, String msg) {
        // Callers often dismiss the progress dialog already; dismissing it here as well means any
        // caller gets a blocking dialog without a spinner behind it.
        CPGAPI.dismissProgressDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                User.Clear(activity);
                ScreenNavigator.navigateToScreen(activity, 0);
            }
        });

        return builder.create();
    }

    static void startAccountsLoadWithCoordinates(Activity activity, double longitude, double latitude,
                                                 boolean updateSilently, ErrorListener errorListener, UpdateTimer tracker) {
       // The accounts load receives 1 when logged in and -1 otherwise; the caller writes the new
       // location into User fields just before this call.
       ActivityLauncher.launchAccountsLoad(activity, User.LOGGED_IN ? 1 : -1, updateSilently, errorListener, tracker);
    }

    static void startBrandsLoad(Activity activity, boolean updateSilently, ErrorListener errorListener, UpdateTimer tracker) {
        ActivityLauncher.launchBrandsLoad(activity, User.LOGGED_IN ? 1 : -1, updateSilently, errorListener, tracker);
    }

    /**
     * onPreExecute starts the location request on the UI thread, doInBackground waits for a fix,
     * and onPostExecute chooses which load to start.
     */
    static class LocateDevice extends AsyncTask<Void, Void, Void> {

        boolean locationFound = false;
        int timeoutInSeconds = 0;
        long timeInProgressInSeconds = 0;
        private Location curLocation;
        private ErrorListener errorListener;
        private final boolean updateSilently;
        private Activity activity;
        private final UpdateTimer tracker;

        public LocateDevice(ErrorListener errorListener, boolean updateSilently, Activity activity, UpdateTimer tracker) {
            this.errorListener = errorListener;
            this.updateSilently = updateSilently;
            this.activity = activity;
            this.tracker = tracker;
        }

        @Override
        protected void onPreExecute() {
            // This value sets both the location request timeout and the polling loop length.
            timeoutInSeconds = 4;
            // Earlier location updates are stopped and any old progress dialog is dropped before
            // the new request and dialog start.
            LocationHelper.stopLocationUpdates(activity);
            if (CPGAPI.progressDialog != null) {
                CPGAPI.progressDialog.dismiss();
                CPGAPI.progressDialog = null;
            }
            CPGAPI.showProgressDialog(activity, "Finding location, please wait...", false, null);
            LocationHelper.requestLocation(activity, true, timeoutInSeconds);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs up to 4 × 2 = 8 polls, 500 ms apart, for about four seconds, and returns as
            // soon as an accurate fix appears.
            for (int i = 0; i < timeoutInSeconds * 2; i++) {
                if (LocationHelper.isAccurate()) {
                    curLocation = new Location("");
                    curLocation.setLatitude(LocationHelper.latitude);
                    curLocation.setLongitude(LocationHelper.longitude);
                    locationFound = true;
                    return null;
                }
                if (CPGAPI.progressDialog != null) {
                    // publishProgress reaches onProgressUpdate, which only calls super.
                    publishProgress();
                }
                SystemClock.sleep(500);
                // Increments at i = 2, 4 and 6, so a full loop leaves 3.
                if (i > 0 && i % 2 == 0)
                    timeInProgressInSeconds++;
            }

            // After the timeout, any known location is accepted, even one that never passed the
            // accuracy check.
            if (LocationHelper.hasLocation()) {
                curLocation = new Location("");
                curLocation.setLatitude(LocationHelper.latitude);
                curLocation.setLongitude(LocationHelper.longitude);
                locationFound = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread after the wait and replaces the location message with a
            // general loading message.
            CPGAPI.showProgressDialog(this.activity, "Loading, please wait...", false, null);

            float distanceFromLastLocation[] = new float[1];
            // With no fix, both points are the saved location, so the distance is 0.
            Location.distanceBetween(
                    User.DEVICE_LOCATION_LATITUDE,
                    User.DEVICE_LOCATION_LONGTITUDE,
                    curLocation != null ? curLocation.getLatitude() : User.DEVICE_LOCATION_LATITUDE,
                    curLocation != null ? curLocation.getLongitude() : User.DEVICE_LOCATION_LONGTITUDE,
                    distanceFromLastLocation);

            // No fix, or exactly 0,0, counts as unusable for a silent update.
            boolean isZeroZeroLocation = curLocation == null || (0.0 == curLocation.getLatitude() && 0.0 == curLocation.getLongitude());

            // A non-silent update always reloads accounts; a silent one does so only when the
            // device has moved more than 16000 m to a usable fix. For example, a move of 20 km
            // reloads accounts, while a move of 5 km only reloads brands.
            if (!updateSilently || (updateSilently && 16000.0F < distanceFromLastLocation[0] && !isZeroZeroLocation)) {

                //Save this location and refresh account list
                User.DEVICE_LOCATION_LONGTITUDE = LocationHelper.longitude;
                User.DEVICE_LOCATION_LATITUDE = LocationHelper.latitude;
                startAccountsLoadWithCoordinates(this.activity,
                        curLocation != null ? curLocation.getLongitude() : User.DEVICE_LOCATION_LONGTITUDE,
                        curLocation != null ? curLocation.getLatitude() : User.DEVICE_LOCATION_LATITUDE,
                        updateSilently,
                        errorListener,
                        tracker);
            } else { //changes not detected, but lets allow brands update
                // The brands load also receives 1 when logged in and -1 otherwise.
                startBrandsLoad(activity, updateSilently, errorListener, tracker);
            }
        }
    }
}
