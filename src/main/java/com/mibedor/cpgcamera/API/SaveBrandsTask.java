/*
 * Persists a downloaded brand list off the UI thread. onPreExecute shows a progress dialog,
 * doInBackground stores the brands in LocalDataStore, and onPostExecute records the response hash
 * in User and in preferences. It then calls the empty onPostPostExecute hook, which
 * AllBrandsRequest overrides to continue its loading chain. Only the first element of the execute
 * arguments is used.
 */
package com.mibedor.cpgcamera.API;

import android.app.Activity;
import android.os.AsyncTask;

import com.mibedor.cpgcamera.API.volley.AllBrandsResponse;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.User;

import unnamed.LocalDataStore;

public class SaveBrandsTask extends
		AsyncTask<AllBrandsResponse, Void, AllBrandsResponse> {
	private Activity activity;

	public SaveBrandsTask(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		CPGAPI.showProgressDialog(activity, "Saving brands, please wait...", false,
				null);
	}

	@Override
	protected AllBrandsResponse doInBackground(
			AllBrandsResponse... allBrandsResponses) {
		// When results is null nothing is stored, but onPostExecute still records the hash.
		if (allBrandsResponses[0].getResults() != null) {
			User.ALL_BRANDS_HASH = allBrandsResponses[0].getHash();
			LocalDataStore.getInstance(activity).saveBrands(
					allBrandsResponses[0].getResults(), false);
		}

		return allBrandsResponses[0];
	}

	@Override
	protected void onPostExecute(AllBrandsResponse response) {
		super.onPostExecute(response);
		// Written again on the UI thread, so the hash is updated even when the results were
		// skipped, e.g. a response with a hash but no results.
		User.ALL_BRANDS_HASH = response.getHash();
		SessionManager.putStringPreference(activity,
				"USER_BRANDS_RESPONSE_HASH", User.ALL_BRANDS_HASH);
		onPostPostExecute();
	}

	/**
	 * Runs on the UI thread after the hash is saved; subclasses override it to chain the next
	 * step.
	 */
	public void onPostPostExecute() {

	}
}
