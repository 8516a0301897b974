/*
 * Persists a downloaded location list off the UI thread, in the same order as SaveBrandsTask:
 * progress dialog, background save to LocalDataStore, then the response hash is recorded in
 * User.LOCATIONS_RESPONSE_HASH and in the USER_LOCATIONS_RESPONSE_HASH preference. The empty
 * onPostPostExecute hook then runs for subclasses. Before saving, every received location is
 * marked with verify type "M".
 */
package com.mibedor.cpgcamera.API;

import android.app.Activity;
import android.os.AsyncTask;

import com.mibedor.cpgcamera.API.volley.AllLocationsResponse;
import com.mibedor.cpgcamera.API.volley.Location;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.User;

import unnamed.LocalDataStore;

public class SaveLocationsTask extends
		AsyncTask<AllLocationsResponse, Void, AllLocationsResponse> {
	private Activity activity;

	public SaveLocationsTask(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		CPGAPI.showProgressDialog(activity, "Saving locations, please wait...",
				false, null);
	}

	@Override
	protected AllLocationsResponse doInBackground(
			AllLocationsResponse... allLocationsResponses) {
		// The loop is guarded against a null list, but saveLocations below is still called with
		// whatever getResults returns, null included.
		if (allLocationsResponses[0].results != null) {
			for (Location location : allLocationsResponses[0].results)
				location.location_verify_type = "M";
		}
		LocalDataStore.getInstance(activity).saveLocations(
				allLocationsResponses[0].getResults(), true);

		return allLocationsResponses[0];
	}

	@Override
	protected void onPostExecute(AllLocationsResponse response) {
		super.onPostExecute(response);
		// The hash is taken from the response even when it carried no results.
		User.LOCATIONS_RESPONSE_HASH = response.hash;
		SessionManager.putStringPreference(activity,
				"USER_LOCATIONS_RESPONSE_HASH",
				User.LOCATIONS_RESPONSE_HASH);
		onPostPostExecute();
	}

	/**
	 * Runs on the UI thread after the hash is stored; subclasses override it to continue their own
	 * work.
	 */
	public void onPostPostExecute() {

	}
}
