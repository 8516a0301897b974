/*
 * Runs a free-text location search against a country-specific endpoint and shows the hits in the
 * manual geo-location search screen. The constructor builds the URL and query map, and execute
 * queues the request on the shared VolleyClient. Both listeners first close CPGAPI's progress
 * dialog, whatever the outcome, and only then show results or a toast.
 */
package com.mibedor.cpgcamera.API.volley;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.SaveLocationsTask;
import com.mibedor.cpgcamera.activities.ActivitySearchGeoLocationManual;
import com.mibedor.cpgcamera.managers.SessionManager.User;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityLauncher;
import com.android.volley.NoConnectionError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.Response;

    public class GlobalLocationsSearchRequest extends GsonVolleyRequest<GlobalLocationsSearchResponse> {

        static final String path = "global_search_locations";

        private Activity activity;

        private Map<String, String> params;

        public GlobalLocationsSearchRequest(final Activity activity, String searchString, String countryLocationBaseURL) {
            // The country segment sits between the base URL and the path; for a segment "de" the
            // URL is CPGAPI.baseUrl + "de/global_search_locations".
            super(0 /* GET */, CPGAPI.baseUrl + countryLocationBaseURL + "/" + path,
                    GlobalLocationsSearchResponse.class, null, null,
                    new Response.Listener<GlobalLocationsSearchResponse>() {
                        @Override
                        public void onResponse(GlobalLocationsSearchResponse response) {
                            CPGAPI.dismissProgressDialog();
                            // A non-null reply goes to showResults on the activity, which must be
                            // an ActivitySearchGeoLocationManual or the cast throws
                            // ClassCastException; a null reply is shown as a long toast.
                            if (response != null) {

                                ((ActivitySearchGeoLocationManual)activity).showResults(response.getResults());

                            } else {
                                Toast toast = Toast.makeText(activity, VolleyClient.ReadableMessageForThrowable(new VolleyError("Failed to retrieve Accounts data.",
                                        new NullPointerException("Response is null"))), Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }
                    },
                    new ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            CPGAPI.dismissProgressDialog();

                            // Only a NoConnectionError caused by an IOException is shown to the
                            // user; every other failure just closes the dialog without a message.
                            if (error != null && error instanceof NoConnectionError && error.getCause() != null && (error.getCause() instanceof IOException) ) {

                                Toast toast = Toast.makeText(activity, VolleyClient.ReadableMessageForThrowable(error), Toast.LENGTH_LONG);
                                toast.show();

                            }
                        }
                    }
                    );


            this.activity = activity;

            // The search text is percent-encoded with Uri.encode before it goes into the map;
            // warehouse is put even when User.WAREHOUSE_ID is null.
            params = new HashMap<String, String>() {{
                put("email", User.EMAIL);
                put("warehouse", User.WAREHOUSE_ID);
                put("app_version", "7.0");
                put("search_query", Uri.encode(searchString));

            }};

        }

        @Override
        public Map<String, String> getParams() {
            return params;
        }

        public GlobalLocationsSearchRequest execute() {
            VolleyClient.getInstance(activity).addToRequestQueue(this);
            return this;
        }


        /**
         * Same save-then-continue flow as in AllLocationsRequest, but without an UpdateTimer, so
         * it continues through the brands step with a timer of its own.
         */
        private static void consumeAllLocations(final Activity activity, AllLocationsResponse response, boolean save, final boolean updateSilently, final ErrorListener errorListener) {
            // With save set, the brands load waits for onPostPostExecute after SaveLocationsTask
            // finishes; otherwise it starts right away. The brands flag is 1 when logged in and -1
            // otherwise.
            if (save) {
                new SaveLocationsTask(activity) {
                    @Override
                    public void onPostPostExecute() {
                        super.onPostPostExecute();
                        ActivityLauncher.launchBrandsLoad(activity, (User.LOGGED_IN ? 1 : -1), updateSilently, errorListener);

                    }
                }.execute(response);
            } else {
                ActivityLauncher.launchBrandsLoad(activity, (User.LOGGED_IN ? 1 : -1), updateSilently, errorListener);
            }
        }

    }
