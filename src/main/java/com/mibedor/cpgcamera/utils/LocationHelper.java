/*
 * Tracks the device's latest location fix in static fields shared across the app.
 * startLocationUpdates creates the LocationManager and a single listener on first use.
 * requestLocation then registers that listener with the network and GPS providers. Each
 * onLocationChanged overwrites latitude, longitude and accuracy, and unregisters once accuracy is
 * 100 m or better. Updates also stop after a timeout through LocationStopRunnable. A missing
 * permission is passed to the activity through LocationStartCallback so the request can be
 * retried.
 */
package com.mibedor.cpgcamera.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import unnamed.CheckInFragment;

public class LocationHelper implements LocationListener {

    public static double latitude = 0.0;
    public static double longitude = 0.0;
    /**
     * Float.MAX_VALUE means no fix yet, so isAccurate stays false until a real reading arrives.
     */
    public static float accuracy = Float.MAX_VALUE;

    public static LocationManager locationManager;
    public static LocationListener locationListener;
    public static boolean requesting = false;

    // to ensure maximum detection frequency set minTime and minDistance to 0
    private static int minTime;
    private static int minDistance;

    private Context context;

    public LocationHelper(Context context) {
        this.context = context;
    }

    public static void startLocationUpdates(Activity activity){

        if (locationManager == null && locationListener == null) {
            locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            locationListener = new LocationHelper(activity);
        }

        // No new request is made while an accurate fix is held; resetAccuracy clears that state
        // and forces a new request.
        if (isAccurate()) {
            return;
        }

        LocationHelper.requestLocation(activity, true, 60);

    }

    public static void resetAccuracy() {
        accuracy = Float.MAX_VALUE;
    }

    /**
     * locationManager must already be set by startLocationUpdates, because it is used here without
     * a null check.
     */
    public static void requestLocation(Activity activity, boolean autoStop, int timeout){

        // This guard prevents duplicate listener registration. stopLocationUpdates clears the
        // flag, and so does a call that starts no updates.
        if (requesting){
            return;
        }
        requesting = true;

        if (PermissionUtils.isPermissionGranted(activity)) {
            try {
                // Each provider is registered on its own, and the IllegalArgumentException thrown
                // for a missing provider is ignored, so the other provider still registers.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, locationListener);
            } catch (IllegalArgumentException ignored){}
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, locationListener);
            } catch (IllegalArgumentException ignored){}

            if (autoStop) {
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one; e.g. a timeout of 60 posts the stop after 60000 ms.
                new Handler().postDelayed(new LocationStopRunnable(activity), timeout * 1000);
            }
        }
        else {
            requesting = false;
            LocationResultRequester locationRequester = null;
            try {
                locationRequester = (LocationResultRequester) activity;
            } catch (ClassCastException ignored) {
            }
            if (locationRequester != null) {
                // While CheckInFragment.initialized is false, no retry callback is handed to the
                // activity.
                if (!CheckInFragment.initialized) {
                    return;
                }
                locationRequester.requestLocationCallback(new LocationStartCallback(activity, autoStop, timeout));
            }
        }
    }

    public static void stopLocationUpdates(Context context) {
        requesting = false;
        if (PermissionUtils.isPermissionGranted(context)) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        accuracy = location.getAccuracy();
        if (isAccurate()) {
            stopLocationUpdates(context);
        }
    }

    public static boolean isAccurate() {
        return accuracy <= 100;
    }

    public static boolean hasLocation(){
        // A coordinate of exactly 0 counts as no location.
        return 0 != latitude && 0 != longitude;
    }

    public static int getAccuracyScore(){
        if (accuracy == 0){
            return 0;
        }
        // e.g. accuracy 20 m gives 5, 100 m gives 1, anything above 100 m gives 0, and under 1 m
        // is capped at 100.
        return Math.min(100, (int) (100f / accuracy));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
