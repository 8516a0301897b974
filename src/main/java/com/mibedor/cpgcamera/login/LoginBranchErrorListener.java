/*
 * Error path of a login-with-code request. HTTP 400 or 403 is treated as a wrong code: the
 * progress dialog closes, a readable message is logged and the incorrect-code text is toasted.
 * Every other error goes to handleError.
 */
package com.mibedor.cpgcamera.login;

import android.util.Log;
import android.widget.Toast;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.R;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class LoginBranchErrorListener implements ErrorListener {
    final AbstractLoginActivity owner;

    LoginBranchErrorListener(AbstractLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A missing networkResponse, as on a connection failure, falls through to handleError.
        if (error.networkResponse != null
                && (error.networkResponse.statusCode == 400 || error.networkResponse.statusCode == 403)) {
            CPGAPI.dismissProgressDialog();
            Log.d("requestLoginWithBranch", VolleyClient.ReadableMessageForThrowable(error));
            Toast.makeText(owner, owner.getText(R.string.login_403_incorrect_code), Toast.LENGTH_LONG).show();
        } else {
            owner.handleError(error);
        }
    }
}
