/*
 * Fetches the full locations list for the session and decides whether to store it before the
 * brands load starts. The constructor copies User session fields into the query map, execute
 * queues the request on the shared VolleyClient, and the response listener compares the reply's
 * hash with the stored locations hash. A changed or unknown list is either saved through
 * SaveLocationsTask or, when onlyHashFlag is positive, handed to
 * ActivityLauncher.launchAccountsLoad. An unchanged list skips saving, and consumeAllLocations
 * then ends the tracker's location update and starts the brands load.
 */
package com.mibedor.cpgcamera.API.volley;

import android.app.Activity;
import android.text.TextUtils;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.SaveLocationsTask;
import com.mibedor.cpgcamera.managers.SessionManager.User;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityLauncher;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import unnamed.UpdateTimer;

public class AllLocationsRequest extends GsonVolleyRequest<AllLocationsResponse> {

        static final String path = "get_all_locations";

        private Activity activity;

        private Map<String, String> params;

        public AllLocationsRequest(final Activity activity, final int onlyHashFlag, final boolean updateSilently, final ErrorListener errorListener, final UpdateTimer tracker) {

            super(0 /* GET */, CPGAPI.baseUrl + path,
                    AllLocationsResponse.class, null, null,
                    new Response.Listener<AllLocationsResponse>() {
                        @Override
                        public void onResponse(AllLocationsResponse response) {
                            // A null reply is reported through errorListener as a VolleyError
                            // wrapping a NullPointerException; with no errorListener the chain
                            // just stops.
                            if (response != null) {

                                // Signed-out sessions have no hash to compare against, so the list
                                // is always saved.
                                if (!User.LOGGED_IN) {
                                    consumeAllLocations(activity, response, true, updateSilently, errorListener, tracker);
                                } else {

                                    // Both hashes must be non-null before the reply's hash is
                                    // matched against User.LOCATIONS_RESPONSE_HASH. Example: equal
                                    // hashes skip saving, while a different hash with onlyHashFlag
                                    // 1 launches the accounts load, and with 0 or -1 saves the
                                    // list.
                                    if (response.getHash() != null &&
                                            User.LOGIN_RESPONSE.getHash() != null) {
                                        if (!(response.getHash() != null &&
                                                response.getHash().equals(User.LOCATIONS_RESPONSE_HASH))) {
                                            if (onlyHashFlag > 0){
                                                ActivityLauncher.launchAccountsLoad(activity, -1, updateSilently, errorListener, tracker);
                                            } else {
                                                consumeAllLocations(activity, response, true, updateSilently, errorListener, tracker);
                                            }
                                        } else {
                                            consumeAllLocations(activity, response, false, updateSilently, errorListener, tracker);
                                        }
                                    } else {
                                        // Without both hashes there is nothing to compare, so the
                                        // list is treated as changed.
                                        if (onlyHashFlag > 0) {
                                            ActivityLauncher.launchAccountsLoad(activity, -1, updateSilently, errorListener, tracker);
                                        } else {
                                            consumeAllLocations(activity, response, true, updateSilently, errorListener, tracker);
                                        }
                                    }
                                }
                            } else {
                                if (errorListener != null) {
                                    errorListener.onErrorResponse(new VolleyError("Failed to retrieve Accounts data.",
                                            new NullPointerException("Response is null")));
                                }
                            }
                        }
                    },
                    errorListener);

            this.activity = activity;

            // The map is an anonymous HashMap subclass filled by its initializer once, here, so
            // later changes to User fields do not reach this request. warehouse is left out when
            // null and industry_role when null or empty, but pin_number is put even if null.
            params = new HashMap<String, String>() {{
                put("email", User.EMAIL);
                put("app_version", "7.0");
                if (User.WAREHOUSE_ID != null) {
                    put("warehouse", User.WAREHOUSE_ID);
                }
                put("pin_number", User.WAREHOUSE_PIN);
                put("longitude", String.valueOf(User.DEVICE_LOCATION_LONGTITUDE));
                put("latitude", String.valueOf(User.DEVICE_LOCATION_LATITUDE));

                // Any negative flag leaves only_hash out entirely, and 0 sends "0".
                if (onlyHashFlag >= 0) {
                    put("only_hash", Integer.toString(onlyHashFlag));
                }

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
         * Adds this request to the app-wide queue and returns it, so the caller keeps a handle to
         * it.
         */
        public AllLocationsRequest execute() {
            VolleyClient.getInstance(activity).addToRequestQueue(this);
            return this;
        }

        /**
         * tracker must not be null, since both branches call endLocationUpdate on it. With save
         * set, the brands load starts only in onPostPostExecute, after SaveLocationsTask has
         * stored the response. The brands flag is 1 when logged in and -1 otherwise, read when
         * that step runs.
         */
        static void consumeAllLocations(final Activity activity, AllLocationsResponse response, boolean save, final boolean updateSilently,
                                        final ErrorListener errorListener, final UpdateTimer tracker) {
            if (save) {
                new SaveLocationsTask(activity) {
                    @Override
                    public void onPostPostExecute() {
                        super.onPostPostExecute();

                        tracker.endLocationUpdate();

                        ActivityLauncher.launchBrandsLoad(activity, (User.LOGGED_IN ? 1 : -1), updateSilently, errorListener, tracker);

                    }

                }.execute(response);
            } else {
                tracker.endLocationUpdate();

                ActivityLauncher.launchBrandsLoad(activity, (User.LOGGED_IN ? 1 : -1), updateSilently, errorListener, tracker);
            }
        }

    }
