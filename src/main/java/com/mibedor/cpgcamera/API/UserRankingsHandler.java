/*
 * Handles the user rankings response: it closes the progress dialog, logs the body, parses it as
 * Ranking and passes it to the fragment. Parse exceptions and a null result are routed into
 * onFailure. onFailure picks a message, adding a timeout case that the other handlers lack.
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
import org.apache.http.conn.ConnectTimeoutException;

import unnamed.UserRankingsFragment;

final class UserRankingsHandler extends AsyncHttpResponseHandler
{
    final UserRankingsFragment fragment;

    UserRankingsHandler(final UserRankingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes)
    {
        String content = bytes == null ? "" : new String(bytes);
        CPGAPI.dismissProgressDialog();
        FirebaseCrashlytics.getInstance().log("get_ranking response = " + content);
        CPGAPI.Ranking ranking;

        try
        {
            ranking = new Gson().fromJson(content, CPGAPI.Ranking.class);
        }
        catch (Exception ex)
        {
            onFailure(statusCode, headers, bytes, ex);
            return;
        }

        if (ranking != null)
        {
            fragment.showRanking(ranking);
        }
        else
            onFailure(statusCode, headers, bytes, new NullPointerException("Response is null"));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable e)
    {
        CPGAPI.dismissProgressDialog();

        // The condition is written the other way round from the sibling handlers but keeps the
        // same precedence: offline or an unknown host shows the connection message.
        if (NetworkUtils.isConnected(fragment.getActivity()) && !(e instanceof UnknownHostException) )
        {
            if (e instanceof JsonSyntaxException)
                fragment.showError(fragment.getString(R.string.error_server_returned_invalid_response));
            else if (e instanceof ConnectTimeoutException || (e.getCause() != null && e.getCause() instanceof ConnectTimeoutException))
                fragment.showError("Timeout occurred, please try again.");
            else
                fragment.showError("An error occurred.");
        }
        else
            fragment.showError("Internet is not connected.");
    }
}
