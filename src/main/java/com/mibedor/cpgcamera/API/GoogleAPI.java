/*
 * Looks up places through Google's Places and Geocoding web services for the check-in screen and
 * turns the replies into the app's Location objects. Each WebServices entry point builds a query
 * with RequestParams, replaces the shared CPGAPI progress dialog and starts an AsyncTask. That
 * task fetches the reply with downloadText, parses the JSON with Gson into the nested response
 * classes, and hands the outcome to the CheckInFragment on the UI thread. Nearby searches end in
 * onGoogleStoresLoaded with a list. Address lookups fill the current report, save the session and
 * move to a screen chosen by the active app module. The static flags are shared by every call, so
 * each new nearby search resets them for any search still running.
 */
package com.mibedor.cpgcamera.API;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.volley.Location;
import com.mibedor.cpgcamera.API.volley.promos.entities.FindPlaceFromUserLocation;
import com.mibedor.cpgcamera.managers.NotificationHelper;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.MgrAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;
import com.mibedor.cpgcamera.modules.OppAppModule;
import com.mibedor.cpgcamera.modules.PromosAppModule;
import com.mibedor.cpgcamera.modules.StsAppModule;
import com.mibedor.cpgcamera.modules.ThsAppModule;
import com.mibedor.cpgcamera.utils.AddressHelper;
import com.mibedor.cpgcamera.utils.NetworkUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.apache.http.conn.ConnectTimeoutException;

import unnamed.CheckInFragment;

public class GoogleAPI {
    /**
     * Set true when a nearby search starts and false as soon as its download returns or fails.
     */
    public static boolean loading = false;
    /**
     * Reset to false by FetchGeolocations. When it is true, a finishing nearby search returns null
     * without setting finished, and its onFailure shows no dialog.
     */
    public static boolean cancelled = false;
    /**
     * Set true once a nearby download has returned and was not cancelled. FetchGeolocations resets
     * it to false.
     */
    public static boolean finished = false;
    /**
     * Chooses the verify type "TI" over "G" in both tasks and in toLocationNearbyResponse. The
     * four-argument FetchGeolocations only ever sets it true, so the three-argument overload is
     * what clears it.
     */
    static boolean nameSearch = false;

    /**
     * Gson target for a single-place reply. Field names must match the JSON keys exactly, or the
     * field stays at its default.
     */
    public class AddressResponse {
        public String status;
        public String[] html_attributions;
        public String[] debug_info;
        public AddressResult result;
    }

    /**
     * DownloadAddressInfoTask reads name, formatted_address, geometry, types and vicinity from
     * this object, and passes the whole object to AddressHelper for postal code, locality and
     * admin area.
     */
    public class AddressResult {
        public GeocodeResultGeometry geometry;
        public String vicinity;
        public String formatted_address;
        public String formatted_phone_number;
        public String icon;
        public String id;
        public String international_phone_number;
        public String name;
        public String url;
        public String reference;
        public double rating;
        public String website;
        public GeocodeResultPhoto[] photos;
        public String[] types;
        public PlaceReview[] reviews;
        public double price_level;
        public int utc_offset;
        public PlaceOpeningHours opening_hours;
        public AddressComponent[] address_components;
    }

    public class AddressComponent {
        public String long_name;
        public String short_name;
        public String[] types;
    }

    /**
     * Declared static so the static DownloadLocationsTask can create one with new, without an
     * outer GoogleAPI instance.
     */
    public static class GeocodeResponse {
        public GeocodeResult[] results;
        public String status;
        public String[] html_attributions;
        public String[] debug_info;
        public String next_page_token;
    }

    /**
     * One place from a nearby search. toLocationNearbyResponse copies only name and reference from
     * it.
     */
    public class GeocodeResult {
        public GeocodeResultGeometry geometry;
        public String icon;
        public String id;
        public String name;
        public String reference;
        public GeocodeResultOpeningHours opening_hours;
        public double rating;
        public int price_level;
        public String[] types;
        public GeocodeResultPhoto[] photos;
        public String vicinity;
    }


    public class GeocodeResultOpeningHours {
        public boolean open_now;
    }

    public class GeocodeResultPhoto {
        public int height;
        public int width;
        public String[] html_attributions;
        public String photo_reference;
    }

    public class GeocodeResultGeometry {
        public GeocodeResultLocation location;
    }

    public class GeocodeResultLocation {
        /**
         * Latitude and longitude in decimal degrees.
         */
        public double lat;
        public double lng;
    }

    public class PlaceReview {
        public String author_name;
        public String author_url;
        public String text;
        public PlaceReviewAspect[] aspects;
        public int time;
    }

    public class PlaceReviewAspect {
        public int rating;
        public String type;
    }

    public class PlacePeriodDetail {
        public String time;
        public int day;
    }

    public class PlaceOpeningHoursPeriod {
        public PlacePeriodDetail open;
        public PlacePeriodDetail close;
    }

    public class PlaceOpeningHours {
        public boolean open_now;
        public PlaceOpeningHoursPeriod[] periods;
    }

    /**
     * Runs a nearby search off the UI thread and always delivers its result, possibly null, to
     * listenerFragment.onGoogleStoresLoaded. listenerFragment must be set before execute.
     */
    static class DownloadLocationsTask extends AsyncTask<String, Void, CPGAPI.LocationNearbyResponse> {
        CheckInFragment listenerFragment;

        @Override
        protected CPGAPI.LocationNearbyResponse doInBackground(String... urls) {
            GeocodeResponse response;
            try {
                // Any IOException from connecting or opening the stream is caught by the outer
                // handler at the bottom of this method.
                String data = downloadText(urls[0]);

                loading = false;
                // A cancelled search yields null without setting finished or showing an error.
                if (cancelled)
                {
                    return null;
                }

                finished = true;

                try {
                    // The Promos module queries a different endpoint whose reply has another
                    // shape. That reply is parsed into FindPlaceFromUserLocation and converted to
                    // GeocodeResult entries, so the rest of the path stays the same.
                    if (SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof PromosAppModule) {
                        String promosType = "store|airport|amusement_park|bar|bowling_alley|cafe|casino|establishment|food" +
                                "|gym|meal_delivery|meal_takeaway|movie_theater|night_club|restaurant|shopping_mall" +
                                "|spa|stadium|subway_station|train_station|university|zoo|convenience_store" +
                                "|department_store|gas_station|liquor_store|supermarket";
                        FindPlaceFromUserLocation findPlaceFromUserLocation = new Gson().fromJson(data, FindPlaceFromUserLocation.class);

                        response = new GeocodeResponse();
                        // The pipe is escaped because split takes a regex and a bare "|" would
                        // match the empty string. With the escape, "store|airport|..." splits into
                        // ["store", "airport", ...].
                        response.results = findPlaceFromUserLocation.toGeocodeResult(Arrays.asList(promosType.split("\\|")))
                                .toArray(new GeocodeResult[0]);
                    } else {
                        response = new Gson().fromJson(data, GeocodeResponse.class);
                    }
                } catch (Exception ex) {
                    // If reporting the parse error throws, the second exception is logged to
                    // Crashlytics and reported in its place.
                    try {
                        onFailure(ex);
                    } catch (Exception ex2)
                    {
                        FirebaseCrashlytics.getInstance().log("Failed to parse Google API Geolocation data");
                        FirebaseCrashlytics.getInstance().recordException(ex2);
                        onFailure(ex2);
                    }
                    // onPostExecute still runs with this null, so onGoogleStoresLoaded must accept
                    // a null result.
                    return null;
                }

                try {
                    // toLocationNearbyResponse also copes with a null response from Gson, for
                    // example on an empty body, and returns an empty list.
                    return toLocationNearbyResponse(response);
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().log("Failed to parse Google API Geolocation data");
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    onFailure(ex);
                    return null;
                }
            } catch (IOException e) {
                onFailure(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(CPGAPI.LocationNearbyResponse result) {
            // The dialog is the shared static one, so this closes whatever dialog is showing at
            // that moment.
            CPGAPI.progressDialog.dismiss();

            listenerFragment.onGoogleStoresLoaded(result);
        }

        /**
         * The checks run in order and the first match wins. A JsonSyntaxException raised while
         * offline still shows "Internet is not connected." Nothing is shown if the activity is
         * finishing. An exception from the fragment, such as a detached activity, is recorded to
         * Crashlytics instead.
         */
        private void onFailure(Throwable throwable) {
            loading = false;
            if (cancelled)
                return;

            finished = true;

            CPGAPI.progressDialog.dismiss();

            try {
                if (!listenerFragment.getActivity().isFinishing()) {
                    if (!NetworkUtils.isConnected(listenerFragment.getActivity()) || throwable instanceof UnknownHostException) {
                        listenerFragment.showErrorDialog("Internet is not connected.");
                    } else if (throwable != null && throwable instanceof JsonSyntaxException) {
                        String message = listenerFragment.getActivity().getString(R.string.error_json_syntax_malformed);
                        listenerFragment.showErrorDialog(message);
                    } else {
                        listenerFragment.showErrorDialog("An error occurred.");
                    }
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Used for both the details and the geocode endpoints. On success it writes the report fields
     * and returns a Location; on failure it keeps the error and returns null, and onPostExecute
     * shows the error on the UI thread instead of going on.
     */
    static class DownloadAddressInfoTask extends AsyncTask<String, Void, Location> {
        /**
         * Copied into Location.reference. It stays null for coordinate lookups.
         */
        CheckInFragment listenerFragment;
        String reference;
        /**
         * When non-empty, this replaces the name from the reply in both report name fields.
         */
        String overwriteName;
        /**
         * Set in doInBackground and read in onPostExecute when the result is null.
         */
        Throwable error;

        @Override
        protected Location doInBackground(String... urls) {
            AddressResponse response;
            try {
                String data = downloadText(urls[0]);

                // The dialog closes as soon as the download ends, before parsing.
                CPGAPI.progressDialog.dismiss();
                // a lookup the user cancelled writes nothing into the report
                if (isCancelled()) {
                    return null;
                }

                try {
                    response = new Gson().fromJson(data, AddressResponse.class);
                } catch (Exception ex){
                    error = ex;
                    return null;
                }
                // a reply whose status is not OK carries no result
                if (response == null || response.result == null) {
                    error = new Exception("The place could not be looked up (" + (response == null ? "no reply" : response.status) + ").");
                    return null;
                }

                // save info
                if (TextUtils.isEmpty(overwriteName))
                {
                    SessionManager.getCurrentReport().location_name = response.result.name;
                    SessionManager.getCurrentReport().location_name_API = response.result.name;
                }
                else
                {
                    SessionManager.getCurrentReport().location_name = overwriteName;
                    SessionManager.getCurrentReport().location_name_API = overwriteName;
                }
                // "TI" after a name search, otherwise "G". The Location built below and
                // toLocationNearbyResponse use the same rule.
                SessionManager.getCurrentReport().location_type_ID = (nameSearch) ? "TI" : "G";
                SessionManager.getCurrentReport().location_address_full = response.result.formatted_address;
                // String.valueOf on the double keeps its full decimal text.
                SessionManager.getCurrentReport().gps_lat = String.valueOf(response.result.geometry.location.lat);
                SessionManager.getCurrentReport().gps_lng = String.valueOf(response.result.geometry.location.lng);

                // City and state from the comma-separated address
                String city = "";
                String stateName = "";
                try {
                    city = response.result.formatted_address.split(",")[1].trim();
                    stateName = response.result.formatted_address.split(",")[2].trim();
                } catch (Exception e){
                    e.printStackTrace();
                }

                // stateName is never null here. The comma join is used only when a state part was
                // found.
                if (stateName != null && stateName.length() > 0) {
                    SessionManager.getCurrentReport().location_city_state = city + ", " + stateName;
                } else {
                    SessionManager.getCurrentReport().location_city_state = city;
                }

                // The report is saved before the Location is built, so it persists even if a later
                // step throws.
                SessionManager.saveSession(listenerFragment.getActivity());

                Location location = new Location();
                location.acct = null;
                location.city = city;
                location.state = stateName;
                location.name = response.result.name;
                location.address_one = response.result.formatted_address;
                location.reference = reference;
                location.isFromGoogle = true;
                location.isLoaded = true;
                location.location_verify_type = (nameSearch) ? "TI" : "G";
                // The float cast keeps about seven significant digits of each coordinate.
                location.latitude = (float) response.result.geometry.location.lat;
                location.longitude = (float) response.result.geometry.location.lng;
                location.zip = AddressHelper.Companion.getInstance().getPostalCode(response.result);
                location.types = response.result.types;
                location.vicinity = response.result.vicinity;
                // For Promos, city and state come from the address components through
                // AddressHelper instead of from the comma split.
                if (SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof PromosAppModule) {
                    location.city = AddressHelper.Companion.getInstance().getLocality(response.result);
                    location.state = AddressHelper.Companion.getInstance().getAdminArea(response.result);
                }

                return location;
            } catch (IOException e) {
                error = e;
                return null;
            }
        }

        @Override
        protected void onPostExecute(Location result) {
            CPGAPI.progressDialog.dismiss();
            // AsyncTask calls onCancelled instead of this method when the task was cancelled. So a
            // null here means a download, parse or missing-result failure, with error set.
            if (result == null) {
                onFailure(error);
                return;
            }

            // Add to recently used locations
            ArrayList<Location> locations = SessionManager.getRecentlyUsedUniqueLocations();
            // contains relies on Location's equals to detect a location already in the recent
            // list.
            if (!locations.contains(result)) {
                SessionManager.addRecentlyUsedLocation(locations, result);
                SessionManager.setRecentlyUsedLocations(locations);
            }

            if (SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof StsAppModule)
                SessionManager.getCurrentReport().setLastLocation(result);

            // These checks are separate ifs rather than else-ifs, so every branch whose module
            // type matches runs. The numbers are screen indexes passed to mainListener.
            GenericAppModule appModule = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
            if (appModule instanceof DtaAppModule || appModule instanceof NppAppModule || appModule instanceof MgrAppModule)
                this.listenerFragment.mainListener.showFragmentAnimated(9, true, true, true);
            if (appModule instanceof ThsAppModule) {
                this.listenerFragment.mainListener.showFragment(18, true, true);
            }
            // Any earlier OPP data is cleared and a fresh OPPCPGReportData is started for the new
            // location.
            if (appModule instanceof OppAppModule) {
                this.listenerFragment.mainListener.showFragment(25, true, true);
                SessionManager.getCurrentReport().clearOPPData();
                SessionManager.getCurrentReport().setAddingOPPData(new SessionManager.OPPCPGReportData());
            }
            if (appModule instanceof StsAppModule) {
                if (!SessionManager.getCurrentReport().isActivatedSTS()) {
                    // Show Notification
                    NotificationHelper.showNotification(this.listenerFragment.getResources().getString(R.string.now_on_session_notification),
                            this.listenerFragment.getActivity());

                    // The start time is set only while it is zero, so a session that already has a
                    // start time keeps it.
                    if (SessionManager.getCurrentReport().getStartSessionTime() == 0) {
                        SessionManager.getCurrentReport().setStartSessionTime(new Date().getTime());
                    }
                }
                this.listenerFragment.mainListener.showFragmentAnimated(29, true, true, true);
            }
            // Promos shows a location type dialog instead of navigating from here.
            if (appModule instanceof PromosAppModule) {
                AddressHelper.Companion.getInstance().showLocationTypeDialog(this.listenerFragment, result);
            }
        }

        /**
         * Runs from onPostExecute, once the dialog is closed. Every failure is recorded to
         * Crashlytics before the user sees a toast.
         */
        private void onFailure(Throwable throwable) {
            // Every failure is recorded before any toast, even when the toast itself later fails.
            FirebaseCrashlytics.getInstance().recordException(throwable);

            try {
                if (throwable != null && throwable instanceof JsonSyntaxException) {
                    String message = listenerFragment.getActivity().getString(R.string.error_json_syntax_malformed);
                    Toast.makeText(
                            listenerFragment.getActivity().getApplicationContext(),
                            message,
                            Toast.LENGTH_LONG
                    ).show();
                    return;
                }

                // A timeout counts whether it is the thrown exception itself or its direct cause.
                if ((throwable.getCause() != null ? (throwable.getCause() instanceof ConnectTimeoutException ? true : false) : false) || throwable instanceof ConnectTimeoutException) {

                    Toast.makeText(
                            listenerFragment.getActivity().getApplicationContext(),
                            "Timeout occurred, please try again",
                            Toast.LENGTH_LONG
                    ).show();

                    return;
                }

                // Any other failure is turned into readable text by CPGAPI's shared helper.
                String message = CPGAPI.WebServices.ReadableMessageForThrowable(throwable);

                Toast.makeText(
                        listenerFragment.getActivity().getApplicationContext(),
                        message,
                        Toast.LENGTH_LONG
                ).show();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Always returns a response with a non-null results list. The list is empty when the response,
     * its results or the array length is missing or zero. Otherwise three results give three
     * Locations in the same order, each carrying only name, reference, the Google flag and the
     * verify type.
     */
    public static CPGAPI.LocationNearbyResponse toLocationNearbyResponse(GeocodeResponse response) {
        CPGAPI.LocationNearbyResponse newResponse = new CPGAPI.LocationNearbyResponse();
        if (response != null && response.results != null && 1 <= response.results.length) {
            newResponse.results = new ArrayList<Location>();
            for (int i = 0; i < response.results.length; i++) {
                GeocodeResult geocodeResult = response.results[i];
                Location location = new Location();
                location.name = geocodeResult.name;
                location.reference = geocodeResult.reference;
                location.isFromGoogle = true;
                location.location_verify_type = (nameSearch) ? "TI" : "G";
                newResponse.results.add(location);
            }
        } else {
            newResponse.results = new ArrayList<Location>();
        }

        return newResponse;
    }

    /**
     * Performs a GET with 30-second connect and read timeouts and returns the body as UTF-8 text.
     * HttpURLConnection.getInputStream throws an IOException for an HTTP error status, which
     * reaches the caller. A read error after the stream opens is caught, so the caller gets the
     * text received so far.
     */
    static String downloadText(String urlstr) throws IOException {
        InputStream inputStream = null;
        String result = "";
        try {
            URL url = new URL(urlstr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(30000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);

            conn.connect();

            conn.getResponseCode();

            inputStream = conn.getInputStream();

            int length = 1024;
            char[] buff = new char[length];
            StringBuilder sb = new StringBuilder();
            try {
                Reader read = new InputStreamReader(inputStream, "UTF-8");
                // read returns -1 at end of stream. Each pass appends only the i characters
                // actually read into the 1024-char buffer.
                for (int i; (i = read.read(buff, 0, buff.length)) >= 0; ) {
                    sb.append(buff, 0, i);
                }
            } catch (IOException e) {
            }
            result = sb.toString();
        } finally {
            // The stream is closed in finally, whether reading succeeded or not.
            if (inputStream != null) {
                inputStream.close();
            }
        }

        return result;
    }

    /**
     * Entry points that show a ProgressDialog, so they must be called on the UI thread.
     */
    public static class WebServices {
        /**
         * This overload clears any name filter from an earlier search before delegating with a
         * null code.
         */
        public static void FetchGeolocations(CheckInFragment listenerFragment, String latitude, String longitude) {
            nameSearch = false;
            FetchGeolocations(listenerFragment, latitude, longitude, null);
        }

        public static void FetchGeolocations(CheckInFragment listenerFragment, String latitude, String longitude, String code) {
            final Activity activity = listenerFragment.getActivity();
            // A finishing activity gets no dialog and no task.
            if (activity.isFinishing()) {
                return;
            }

            RequestParams params = new RequestParams();
            params.add("key", "YOUR_GOOGLE_API_KEY");
            String queryAPI = ApiUrls.server("https://maps.googleapis.com/maps/api/place/search/json");
            params.add("location", latitude + "," + longitude);
            // Promos uses the find-place endpoint with language and fields and no radius or types.
            // Other modules use nearby search within 1000 metres, filtered to the joined place
            // types. A non-null code is added as a name filter.
            if (SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof PromosAppModule) {
                params.add("language", "en-US");
                params.add("fields", "ALL");
                queryAPI = ApiUrls.server("https://maps.googleapis.com/maps/api/place/findplacefromuserlocation/json");

            } else {
                params.add("radius", String.valueOf(1000));
                String generalType = "store|airport|amusement_park|bar|bowling_alley|cafe|casino|establishment|food" +
                        "|gym|meal_delivery|meal_takeaway|movie_theater|night_club|restaurant|shopping_mall" +
                        "|spa|stadium|subway_station|train_station|university|zoo|convenience_store|department_store" +
                        "|gas_station|liquor_store|supermarket";
                params.add("types", generalType);
                if (code != null) {
                    params.add("name", code);
                    nameSearch = true;
                }
                params.add("sensor", "true");

            }

            // The flags are reset before the task starts, so state left by an earlier search
            // cannot cancel this one.
            cancelled = false;
            finished = false;

            loading = true;
            // The old dialog is dismissed before the shared field is replaced, so it is not left
            // on screen.
            CPGAPI.dismissProgressDialog();
            CPGAPI.progressDialog = ProgressDialog.show(activity, null, "Loading, please wait...");
            // Unlike the address lookups, no cancel listener is attached here, so dismissing the
            // dialog does not cancel the task.
            CPGAPI.progressDialog.setCancelable(true);

            DownloadLocationsTask downloadLocationsTask = new DownloadLocationsTask();
            downloadLocationsTask.listenerFragment = listenerFragment;

            // params.toString gives the URL-encoded key=value pairs joined with "&".
            downloadLocationsTask.execute(queryAPI + "?" + params.toString());
        }

        /**
         * Looks up one place by its reference. locationName, if non-empty, becomes the saved name
         * in place of the one in the reply.
         */
        public static void FetchAddressInfo(CheckInFragment listenerFragment, String reference, String locationName) {
            FragmentActivity activity = listenerFragment.getActivity();

            RequestParams params = new RequestParams();
            params.add("reference", reference);
            params.add("sensor", "true");
            params.add("key", "YOUR_GOOGLE_API_KEY");

            DownloadAddressInfoTask downloadAddressInfoTask = new DownloadAddressInfoTask();
            CPGAPI.dismissProgressDialog();
            CPGAPI.progressDialog = ProgressDialog.show(activity, null, "Loading, please wait...");
            CPGAPI.progressDialog.setCancelable(true);
            // Cancelling the dialog stops HTTP requests tied to the activity and cancels the task
            // with interrupt. This makes isCancelled true, so doInBackground returns before
            // writing the report.
            CPGAPI.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    HttpRequests.cancelAll(activity);
                    downloadAddressInfoTask.cancel(true);
                }
            });

            downloadAddressInfoTask.listenerFragment = listenerFragment;
            downloadAddressInfoTask.reference = reference;
            downloadAddressInfoTask.overwriteName = locationName;

            // The base URL already ends with "?", so the encoded params follow it directly.
            downloadAddressInfoTask.execute(ApiUrls.server("https://maps.googleapis.com/maps/api/place/details/json?") + params.toString());
        }

        /**
         * reference and overwriteName stay null here, so the Location has no reference and the
         * name from the reply is used.
         */
        public static void FetchAddressByCoordinates(CheckInFragment listenerFragment, String lat, String lng) {
            FragmentActivity activity = listenerFragment.getActivity();

            RequestParams params = new RequestParams();
            params.add("location", lat + "," + lng);
            params.add("sensor", "true");
            params.add("key", "YOUR_GOOGLE_API_KEY");

            DownloadAddressInfoTask downloadAddressInfoTask = new DownloadAddressInfoTask();
            CPGAPI.dismissProgressDialog();
            CPGAPI.progressDialog = ProgressDialog.show(activity, null, "Loading, please wait...");
            CPGAPI.progressDialog.setCancelable(true);
            CPGAPI.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    HttpRequests.cancelAll(activity);
                    downloadAddressInfoTask.cancel(true);
                }
            });

            downloadAddressInfoTask.listenerFragment = listenerFragment;

            downloadAddressInfoTask.execute(ApiUrls.server("https://maps.googleapis.com/maps/api/geocode/json?") + params.toString());
        }
    }
}
