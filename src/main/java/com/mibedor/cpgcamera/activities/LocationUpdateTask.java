/*
 * Refreshes stored account distances from a device location in the background, then reveals and
 * initialises the search screen's list. The activity is held through activityRef, which must be
 * assigned before execute, and each step checks that the activity still exists. onPreExecute shows
 * a progress dialog outside the promos module. updateLocations runs on the background thread.
 * showResult then fades in the list holder, calls initViews and dismisses the dialog.
 */
package com.mibedor.cpgcamera.activities;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.PromosAppModule;

import java.lang.ref.WeakReference;

import unnamed.LocalDataStore;

class LocationUpdateTask extends AsyncTask<Location, Void, Void> {
    WeakReference<ActivitySearchGeoLocationManual> activityRef;

    @Override
    protected Void doInBackground(Location... params) {
        return updateLocations(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showResult(result);
    }

    protected Void updateLocations(Location... params) {
        // With no location the update is skipped, and showResult still runs afterwards.
        if ((params == null) || (1 > params.length)) {
            IllegalArgumentException e = new IllegalArgumentException("Location parameter is required");
            return null;
        }

        try {
            // Any failure during the update is logged and swallowed, so the list is still shown
            // and initialised.
            ActivitySearchGeoLocationManual activity = (activityRef != null) ? activityRef.get() : null;
            if (null != activity) {
                String[] types = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getLocations_types();
                LocalDataStore.getInstance(activity).updateDistances(types, params[0]);
            }
        } catch (Exception e1) {
            Log.e("LocationUpdateTask", "Failed to update account distances", e1);
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        ActivitySearchGeoLocationManual activity = (activityRef != null) ? activityRef.get() : null;
        // The promos module gets no progress dialog, but showResult still calls
        // dismissProgressDialog.
        if ((null != activity) && !(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof PromosAppModule)) {
            CPGAPI.showProgressDialog(activity, "Updating accounts, please wait...", true, null);
        }

        super.onPreExecute();
    }

    protected void showResult(Void result) {
        ActivitySearchGeoLocationManual activity = (activityRef != null) ? activityRef.get() : null;
        if (null != activity) {
            // Fade the list in where view property animations are available
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                final View view = activity.findViewById(R.id.list_holder);
                int animate_duration = activity.getResources().getInteger(android.R.integer.config_shortAnimTime);
                // Starting at alpha 0 while VISIBLE lets the animation fade the list from
                // transparent to opaque over the platform's short animation time.
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);

                view.animate().setDuration(animate_duration).alpha(1f).setListener(new FadeInListener(LocationUpdateTask.this, view));
            } else {
                activity.findViewById(R.id.list_holder).setVisibility(View.VISIBLE);
            }

            activity.initViews();
        }

        // The dialog is dismissed even when the activity is gone, so it never outlives the task.
        CPGAPI.dismissProgressDialog();
        super.onPostExecute(result);
    }
}
