/*
 * On a successful SSO link request, opens the returned login link through UrlUtils and then hides
 * the progress dialog.
 */
package com.mibedor.cpgcamera.login;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.login.SSOlinkResponse;
import com.mibedor.cpgcamera.utils.UrlUtils;

import com.android.volley.Response;

class SSOLinkResponseListener implements Response.Listener {

    final SSOLoginActivity activity;

    SSOLinkResponseListener(SSOLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((SSOlinkResponse) response);
    }

    public void handleResponse(SSOlinkResponse response) {
        // The response is dereferenced directly, and the link is opened before the dialog is
        // dismissed.
        UrlUtils.openUrl(activity, response.getSsoLoginLink());
        CPGAPI.dismissProgressDialog();
    }

}
