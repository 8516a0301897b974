/*
 * Handles the reply to a request whose result is shown by NotificationAccountsFragment: Gson
 * parses the body into a CPGAPI.DSOF object, which goes to the fragment's showNotifications. A
 * parse error or a null result is routed into onFailure, which shows a message chosen by
 * connection state and error type; both paths dismiss the shared progress dialog first.
 */
package com.mibedor.cpgcamera.API;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.net.UnknownHostException;

import org.apache.http.Header;

import unnamed.NotificationAccountsFragment;

final class CPGAPI$WebServices$26 extends AsyncHttpResponseHandler {
    final /* synthetic */ NotificationAccountsFragment val$fragment;

    CPGAPI$WebServices$26(NotificationAccountsFragment notificationsFragment2) {
        this.val$fragment = notificationsFragment2;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        String responseString = response == null ? "" : new String(response);
        CPGAPI.dismissProgressDialog();
        CPGAPI.DSOF dsof;
        try {
            dsof = new Gson().fromJson(responseString, CPGAPI.DSOF.class);
        } catch (Exception e2) {
            onFailure(statusCode, headers, response, e2);
            return;
        }
        // A null result raises "Empty response.", which onFailure does not match by text, so the
        // generic error is shown.
        if (dsof != null) {
            this.val$fragment.showNotifications(dsof);
        } else {
            onFailure(statusCode, headers, response, new NullPointerException("Empty response."));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e2) {
        CPGAPI.dismissProgressDialog();
        // No connection or an unresolved host shows the offline message; otherwise only a
        // JsonSyntaxException gets the unreadable-data resource string.
        if (NetworkUtils.isConnected(this.val$fragment.getActivity()) && !(e2 instanceof UnknownHostException)) {
            if (e2 instanceof JsonSyntaxException) {
                this.val$fragment.showMessage(this.val$fragment.getString(R.string.error_ranking_data_unreadable));
            } else {
                this.val$fragment.showMessage("An error occurred.");
            }
        } else {
            this.val$fragment.showMessage("Internet is not connected.");
        }
    }
}
