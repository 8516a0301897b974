/*
 * Loads the brand list for the signed-in user and drives the steps that follow. execute shows a
 * progress dialog and queues the request. The response listener compares the returned hash with
 * User.ALL_BRANDS_HASH and decides whether to save the brands, re-request the full list, or skip
 * saving. After that the chain always runs in order: tracker.endBrandUpdate, brand logo download,
 * profile load, dialog dismissal, and goMainScreenIfNeeded. Request parameters are fixed at
 * construction from User fields and returned by getParams.
 */
package com.mibedor.cpgcamera.API.volley;

import android.app.Activity;
import android.text.TextUtils;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.SaveBrandsTask;
import com.mibedor.cpgcamera.API.volley.analytics.GoogleIdManager;
import com.mibedor.cpgcamera.API.volley.profile.ProfileManager;
import com.mibedor.cpgcamera.API.volley.profile.entities.GetProfileInfoResponse;
import com.mibedor.cpgcamera.managers.ScreenNavigator;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.User;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityLauncher;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import unnamed.UpdateTimer;

public class AllBrandsRequest extends GsonVolleyRequest<AllBrandsResponse> {
    static final String path = "get_all_brands";
    private Activity activity;
    private Map<String, String> params;

    /**
     * A negative onlyHashFlag leaves only_hash out of the parameters. updateSilently skips the
     * login and navigation step at the end. tracker must be non-null whenever a response arrives,
     * since consumeAllBrands calls it without a check.
     */
    public AllBrandsRequest(final Activity activity, final int onlyHashFlag, final boolean updateSilently,
                            final ErrorListener errorListener, final UpdateTimer tracker) {
        super(0, CPGAPI.managementUrl + path,
                AllBrandsResponse.class, null, null,
                new Response.Listener<AllBrandsResponse>() {
                    @Override
                    public void onResponse(AllBrandsResponse response) {

                        if (response != null) {

                            // Before login there is no trusted previous hash, so the response is
                            // always saved.
                            if (!SessionManager.User.LOGGED_IN) {
                                // save everything.
                                consumeAllBrands(activity, response, true, updateSilently, errorListener, tracker);
                            } else {
                                // A missing hash always counts as changed; e.g. stored "a1" and
                                // received "a1" skips saving and goes straight to the logos.
                                boolean needSave = (response.getHash() == null || !response.getHash().equals(User.ALL_BRANDS_HASH));
                                if (needSave) {
                                    // When onlyHashFlag is positive, a changed hash is not saved
                                    // here. The brands are asked again in full, with -1.
                                    if (onlyHashFlag > 0) {
                                        ActivityLauncher.launchBrandsLoad(activity, -1, updateSilently, errorListener, tracker);
                                    } else {
                                        // Reached with onlyHashFlag 0 or below, when the response
                                        // already holds the full list, so it is saved as received.
                                        consumeAllBrands(activity, response, true, updateSilently, errorListener, tracker);
                                    }
                                } else {
                                    consumeAllBrands(activity, response, false, updateSilently, errorListener, tracker);
                                }
                            }
                        } else {
                            if (errorListener != null) {
                                // A null body is reported through the error listener as a
                                // VolleyError that wraps a NullPointerException, and nothing
                                // further in the chain runs.
                                errorListener.onErrorResponse(
                                        new VolleyError("Failed to brands data.", new NullPointerException("Response is null")));
                            }
                        }
                    }
                }, errorListener);
        this.activity = activity;
         // Warehouse and PIN are sent as empty strings when unset. only_hash is added only for
         // flags of 0 or more, so the -1 re-request omits it. industry_role is added only when
         // non-empty.
         params = new HashMap<String, String>() {{
            put("email", User.EMAIL);
            put("app_version", "7.0");
            put("warehouse", User.WAREHOUSE_ID != null ? User.WAREHOUSE_ID : "");
            put("pin_number", User.WAREHOUSE_PIN != null ? User.WAREHOUSE_PIN : "");
            if (onlyHashFlag >= 0)
                put("only_hash", Integer.toString(onlyHashFlag));
            if (!TextUtils.isEmpty(User.INDUSTRY_ROLE_ID)) {
                put("industry_role", User.INDUSTRY_ROLE_ID);
            }
        }};
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * The dialog is shown before queuing, and loadProfile later dismisses it on both success and
     * error; returns this for chaining.
     */
    public AllBrandsRequest execute() {
        CPGAPI.showProgressDialog(activity, "Loading, please wait...", false, null);
        VolleyClient.getInstance(activity).addToRequestQueue(this);
        return this;
    }

    /**
     * With needsSave, endBrandUpdate and the logo download wait until SaveBrandsTask finishes on
     * the UI thread; without it they run at once.
     */
    static void consumeAllBrands(final Activity activity, final AllBrandsResponse response,
                                 boolean needsSave,
                                 final boolean updateSilently,
                                 final ErrorListener errorListener,
                                 final UpdateTimer tracker) {
        if (needsSave) {
            SaveBrandsTask task = new SaveBrandsTask(activity) {

                @Override
                public void onPostPostExecute() {
                    super.onPostPostExecute();
                    tracker.endBrandUpdate();
                    downloadBrandsLogos(activity, updateSilently, errorListener);
                }
            };
            task.execute(response);
        } else {
            tracker.endBrandUpdate();
            downloadBrandsLogos(activity, updateSilently, errorListener);
        }
        // Runs right after the save task is started, not after it finishes, so the timestamp can
        // be written before the brands are stored.
        SessionManager.putLongPreference(activity, "LAST_UPDATE_TIME_META_DATA", new Date().getTime());
    }

    /**
     * The profile load starts only from onFinish, after the logo loader reports it is done.
     */
    static void downloadBrandsLogos(final Activity activity,
                                    final boolean updateSilently,
                                    final ErrorListener errorListener) {
        new LoadBrandsLogosRequests() {
            @Override
            public void onProgress(int progress, int total) {
                super.onProgress(progress, total);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadProfile(activity, updateSilently, errorListener);
            }
        }.startLoadingLogos(activity);
    }

    static void loadProfile(final Activity activity,
                            final boolean updateSilently,
                            final ErrorListener errorListener) {
        // Success and failure both dismiss the dialog and continue to goMainScreenIfNeeded, so a
        // failed profile load does not block login; the error is also forwarded when a listener
        // was given.
        ProfileManager.loadProfileInfo(activity, new Response.Listener<GetProfileInfoResponse>() {
            @Override
            public void onResponse(GetProfileInfoResponse response) {
                CPGAPI.dismissProgressDialog();
                goMainScreenIfNeeded(activity, updateSilently);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CPGAPI.dismissProgressDialog();
                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
                goMainScreenIfNeeded(activity, updateSilently);
            }
        });
    }

    /**
     * Only a non-silent load sets LOGGED_IN, saves the session and calls ScreenNavigator with 28.
     * The Google ID lookup for User.EMAIL runs in both cases.
     */
    static void goMainScreenIfNeeded(final Activity activity, final boolean updateSilently) {
        if (!updateSilently) {
            SessionManager.User.LOGGED_IN = true;
            SessionManager.saveSession(activity);
            ScreenNavigator.navigateToScreen(activity, 28);
        }
        GoogleIdManager.getGoogleId(User.EMAIL);
    }

}
