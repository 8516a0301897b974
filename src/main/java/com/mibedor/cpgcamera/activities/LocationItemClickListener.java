/*
 * Records the tapped search result as recently used and stores its name as the last cached
 * location. It then saves the session and closes the screen with RESULT_OK and an intent that has
 * no extras.
 */
package com.mibedor.cpgcamera.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mibedor.cpgcamera.API.volley.Location;
import com.mibedor.cpgcamera.managers.SessionManager;

import java.util.ArrayList;

// Support click events on the global location search results
class LocationItemClickListener implements AdapterView.OnItemClickListener {
    final ActivitySearchGeoLocationManual activity;

    LocationItemClickListener(ActivitySearchGeoLocationManual activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent resultIntent = new Intent();

        // The recently used list is read, updated with the selection and written back, and
        // saveSession afterwards persists both changes.
        ArrayList<Location> locations = SessionManager.getRecentlyUsedUniqueLocations();

        Location selected_location = (Location) activity.resultsAdapter.getItem(position);

        SessionManager.addRecentlyUsedLocation(locations, selected_location);
        SessionManager.setRecentlyUsedLocations(locations);

        // A null item has already been passed to addRecentlyUsedLocation; only the cached name is
        // skipped.
        if (selected_location != null) {
            SessionManager.User.LAST_CACHED_LOCATION = selected_location.name;
        }
        SessionManager.saveSession(activity);

        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
