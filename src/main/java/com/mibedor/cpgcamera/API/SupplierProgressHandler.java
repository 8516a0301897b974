/*
 * Handles the supplier ranking progress response: it closes the progress dialog, logs the body,
 * parses it as SupplierRankingProgress and hands the progress field to the fragment. Parse
 * exceptions and missing data are all routed into onFailure. onFailure picks a single message for
 * the fragment's progress error view.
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

final class SupplierProgressHandler extends AsyncHttpResponseHandler
{
    final SupplierRankingCallback fragment;

    SupplierProgressHandler(final SupplierRankingCallback fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes)
    {
        String content = bytes == null ? "" : new String(bytes);
        CPGAPI.dismissProgressDialog();
        FirebaseCrashlytics.getInstance().log("supplier_get_ranking/progress response = " + content);

        CPGAPI.SupplierRankingProgress progress;

        try
        {
            progress = new Gson().fromJson(content, CPGAPI.SupplierRankingProgress.class);
        }
        catch (final Exception ex)
        {
            onFailure(statusCode, headers, bytes, ex);
            return;
        }

        // Both the parsed object and its progress field must be non-null. Otherwise the "Response
        // is null" message is raised so that onFailure can tell missing data apart from other
        // errors.
        if (progress != null && progress.progress != null)
        {
            fragment.onProgressLoaded(progress.progress);
        }
        else
            onFailure(statusCode, headers, bytes, new NullPointerException("Response is null"));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable e)
    {
        CPGAPI.dismissProgressDialog();

        // Connectivity takes precedence: offline or an unknown host always shows the connection
        // message, whatever the exception.
        if (NetworkUtils.isConnected(fragment.getActivity()) == false || e instanceof UnknownHostException)
        {
            fragment.showProgressError("Internet is not connected.");
        }

        else if (e instanceof JsonSyntaxException)
            fragment.showProgressError(fragment.getString(R.string.error_server_returned_invalid_response));
        else
        {
            // This exact string match ties onFailure to onSuccess. If the text in onSuccess
            // changes without updating it here, "No data available" turns into the generic error.
            if ("Response is null".equals(e.getMessage()))
                fragment.showProgressError("No data available");
            else
                fragment.showProgressError("An error occurred.");
        }
    }
}
