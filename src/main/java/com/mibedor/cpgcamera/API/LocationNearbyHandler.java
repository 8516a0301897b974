/*
 * Handles the nearby-locations HTTP response for the check-in screen: it closes the progress
 * dialog, logs the raw body to Crashlytics, parses it and passes the result to the fragment.
 * Promos modules get a bare JSON array of locations, which is wrapped in a LocationNearbyResponse;
 * other modules get the response object directly. Parse exceptions and a null parse result both go
 * through onFailure. onFailure reports null to the fragment, then shows a message chosen from
 * connectivity and the exception type.
 */
package com.mibedor.cpgcamera.API;

import android.app.Activity;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.volley.Location;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.PromosAppModule;
import com.mibedor.cpgcamera.utils.NetworkUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.net.UnknownHostException;
import java.util.Arrays;

import org.apache.http.Header;

import unnamed.CheckInFragment;
import unnamed.MetadataTracker;

final class LocationNearbyHandler extends AsyncHttpResponseHandler
{
    final GenericAppModule activeApp;
    /**
     * Wall-clock start time in milliseconds, subtracted from the current time to track how long
     * the request took.
     */
    final long startLoadLocationTime;
    final CheckInFragment fragment;
    final Activity activity;

    LocationNearbyHandler(final GenericAppModule activeApp, final long startLoadLocationTime, final CheckInFragment fragment, final Activity activity)
    {
        this.activeApp = activeApp;
        this.startLoadLocationTime = startLoadLocationTime;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes)
    {
        // With an empty body Gson yields null. The wrapping step then throws inside the try, or
        // the null check below fails, so both routes end in onFailure.
        String content = bytes == null ? "" : new String(bytes);
        CPGAPI.dismissProgressDialog();
        FirebaseCrashlytics.getInstance().log("get_locations response = " + content);

        CPGAPI.LocationNearbyResponse response;
        try
        {
            if (activeApp instanceof PromosAppModule)
            {
                response = new CPGAPI.LocationNearbyResponse();
                Location [] locations = new Gson().fromJson(content, Location[].class);
                response.results.addAll(Arrays.asList(locations));
            }
            else
                response = new Gson().fromJson(content, CPGAPI.LocationNearbyResponse.class);
        }
        catch (Exception ex)
        {
            // Any parse exception, including JsonSyntaxException, is redirected to onFailure,
            // which maps it to the invalid-response message.
            onFailure(statusCode, headers, bytes, ex);
            return;
        }

        //TRACKING
        long diff = System.currentTimeMillis() - startLoadLocationTime;
        // Duration is tracked only after parsing succeeds; parse failures return before this
        // point.
        MetadataTracker.trackLocations("Request", diff);

        if (response != null)
        {
            if (response.results != null)
            {
                for (final Location location : response.results)
                {
                    // Tags each location in this response with verify type "DB" before the
                    // fragment receives it.
                    location.location_verify_type = "DB";
                }
            }

            fragment.onNearbyStoresLoaded(response);
        }

        else
            onFailure(statusCode, headers, bytes, new NullPointerException());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error)
    {
        CPGAPI.dismissProgressDialog();
        // The fragment is always notified with null before any error dialog is shown.
        fragment.onNearbyStoresLoaded(null);

        // Connectivity is tested first, so even a JsonSyntaxException while offline or with an
        // unresolvable host shows the connection message.
        if (!NetworkUtils.isConnected(activity) || error instanceof UnknownHostException)
        {
            fragment.showErrorDialog("Internet is not connected.");
        }

        else if(error instanceof JsonSyntaxException)
        {
            fragment.showErrorDialog(activity.getString(R.string.error_server_returned_invalid_response));
        }

        else
            fragment.showErrorDialog("An error occurred.");
    }
}
