package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands for the Branch deep-link SDK (io.branch.referral.Branch), whose service cannot be reached
 * here. initSession does the service's part: it hands the listener the query parameters of the
 * deep link the activity was opened with, or an error when there is none.
 */
public class Branch {

    private static Branch instance;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public static Branch getInstance() {
        return instance;
    }

    /**
     * Answers later on the main thread, as the service's reply would.
     */
    public boolean initSession(final BranchReferralInitListener callback, final Uri data, Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    callback.onInitFinished(null, new BranchError("No deep link data"));
                    return;
                }
                JSONObject params = new JSONObject();
                try {
                    for (String name : data.getQueryParameterNames()) {
                        params.put(name, data.getQueryParameter(name));
                    }
                } catch (JSONException e) {
                    callback.onInitFinished(null, new BranchError(e.getMessage()));
                    return;
                }
                callback.onInitFinished(params, null);
            }
        });
        return true;
    }
}
