/*
 * Handles the user detail ranking response: it closes the progress dialog, logs the body, parses
 * it as UserDetailRanking and shows either the detail or an error. Parse exceptions and a null
 * result are routed into onFailure. onFailure chooses a message from connectivity and the
 * exception type.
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

import unnamed.UserDetailFragment;

final class UserDetailHandler extends AsyncHttpResponseHandler
{
    final UserDetailFragment fragment;

    UserDetailHandler(UserDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes)
    {
        String content = bytes == null ? "" : new String(bytes);
        CPGAPI.dismissProgressDialog();
        FirebaseCrashlytics.getInstance().log("get_ranking response = " + content);
        CPGAPI.UserDetailRanking detail;

        try
        {
            detail = new Gson().fromJson(content, CPGAPI.UserDetailRanking.class);
        }
        catch (Exception ex)
        {
            onFailure(statusCode, headers, bytes, ex);
            return;
        }

        if (detail != null)
        {
            // A parsed response can still carry server errors. Only the first one is shown, and
            // the detail view is then skipped.
            if (detail.errors != null && detail.errors.length > 0)
                fragment.showError(detail.errors[0]);

            else
                fragment.showDetail(detail);
        }
        else
            onFailure(statusCode, headers, bytes, new NullPointerException("Response is null"));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable e)
    {
        CPGAPI.dismissProgressDialog();

        // Offline or an unknown host is checked first and overrides any parse error.
        if (!NetworkUtils.isConnected(fragment.getActivity()) || e instanceof UnknownHostException )
        {
            fragment.showError("Internet is not connected.");
        }

        else if (e instanceof JsonSyntaxException)
            fragment.showError(fragment.getString(R.string.error_server_returned_invalid_response));
        else
            fragment.showError("An error occurred.");
    }
}
