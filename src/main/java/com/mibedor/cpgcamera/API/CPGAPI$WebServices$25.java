/*
 * Handles the reply to a supplier ranking request: the body is logged to Crashlytics, parsed by
 * Gson into a ranking goal object, and its first goal entry goes to the callback in val$fragment.
 * Parse errors and empty results are routed into onFailure, which picks a message from the
 * connection state and the kind of error; both paths dismiss the shared progress dialog first.
 */
package com.mibedor.cpgcamera.API;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.utils.NetworkUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.net.UnknownHostException;

import org.apache.http.Header;

import unnamed.SupplierRankingCallback;

final class CPGAPI$WebServices$25 extends AsyncHttpResponseHandler {
    final /* synthetic */ SupplierRankingCallback val$fragment;

    CPGAPI$WebServices$25(SupplierRankingCallback supplierRankingCallback) {
        this.val$fragment = supplierRankingCallback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        String responseString;
        if (response == null) {
            responseString = "";
        } else {
            responseString = new String(response);
        }
        CPGAPI.dismissProgressDialog();
        FirebaseCrashlytics.getInstance().log("supplier_get_ranking/goal response = " + responseString);
        CPGAPI.SupplierRankingGoal supplierRankingGoal;
        try {
            supplierRankingGoal = new Gson().fromJson(responseString, CPGAPI.SupplierRankingGoal.class);
        } catch (Exception e2) {
            // Malformed JSON arrives here as a JsonSyntaxException, which onFailure maps to the
            // unreadable-data string resource.
            onFailure(statusCode, headers, response, e2);
            return;
        }
        // A null object, a null array and a zero-length array all count as no data; onFailure
        // matches the "Response is null" message by its text to show "No data available".
        if (supplierRankingGoal == null || supplierRankingGoal.goal == null || supplierRankingGoal.goal.length <= 0) {
            onFailure(statusCode, headers, response, new NullPointerException("Response is null"));
        } else {
            // Only the first goal entry is shown; later entries are ignored.
            this.val$fragment.showRanking(supplierRankingGoal.goal[0]);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e2) {
        CPGAPI.dismissProgressDialog();
        // An unresolved host shows the offline message even when the device reports a connection.
        if (NetworkUtils.isConnected(this.val$fragment.getActivity()) && !(e2 instanceof UnknownHostException)) {
            if (e2 instanceof JsonSyntaxException) {
                this.val$fragment.showMessage(this.val$fragment.getString(R.string.error_ranking_data_unreadable));
            } else if ("Response is null".equals(e2.getMessage())) {
                this.val$fragment.showMessage("No data available");
            } else {
                this.val$fragment.showMessage("An error occurred.");
            }
        } else {
            this.val$fragment.showMessage("Internet is not connected.");
        }
    }
}
