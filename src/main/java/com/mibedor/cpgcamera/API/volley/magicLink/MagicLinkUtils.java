/*
 * Runs the magic-link request flow for a screen: it shows a progress dialog and queues a
 * MagicLinkRequest. Each callback first dismisses that dialog, then tells the user the outcome
 * with a success alert or a toast.
 */
package com.mibedor.cpgcamera.API.volley.magicLink;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.utils.ActivityUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public class MagicLinkUtils {
    public static void requestMagicLink(final Activity activity, String userName) {
        ActivityUtils.prepare(activity);
        CPGAPI.showProgressDialog(activity, "Sending e-mail, please wait...", false, null);

        Response.Listener<Object> responseListener = new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                CPGAPI.dismissProgressDialog();
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.dialog_title_success))
                        .setMessage(activity.getString(R.string.magic_link_email_sent_success))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        };
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CPGAPI.dismissProgressDialog();
                // No network response at all, as with a timeout or no connection, is shown as
                // user-not-found, and so is HTTP 400; the underlying message goes only to the
                // debug log.
                if(error.networkResponse == null || error.networkResponse.statusCode == 400) {
                    Log.d("MagicLinkUtils", VolleyClient.ReadableMessageForThrowable(error));
                    Toast.makeText(activity, activity.getText(R.string.magic_link_user_not_found), Toast.LENGTH_LONG).show();
                } else {
                    // Any other status, such as 500, shows the readable message for the error
                    // directly.
                    Toast.makeText(activity, VolleyClient.ReadableMessageForThrowable(error), Toast.LENGTH_LONG).show();
                }
            }
        };
        MagicLinkRequest request = new MagicLinkRequest(userName, responseListener, errorListener);
        // Nothing runs after queuing, and the dialog stays up until one of the two listeners
        // fires.
        VolleyClient.getInstance(activity).addToRequestQueue(request);
    }
}
