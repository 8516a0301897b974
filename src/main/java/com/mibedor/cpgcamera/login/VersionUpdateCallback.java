/*
 * Version-check callback for the login activity. When a newer version is reported, it shows an
 * UpdateDialog built with the version taken from the response; a logout callback is ignored.
 */
package com.mibedor.cpgcamera.login;

import com.mibedor.cpgcamera.API.volley.versions.CheckMessageResponse;
import com.mibedor.cpgcamera.API.volley.versions.VersionLogoutManager;

import unnamed.UpdateDialog;

class VersionUpdateCallback implements VersionLogoutManager.CallBack {
    final AbstractLoginActivity owner;

    VersionUpdateCallback(AbstractLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onUpdateToNewVersion(CheckMessageResponse response) {
        new UpdateDialog(owner, response.getVersion()).show();
    }

    @Override
    public void onLogout() { // Do nothing
    }
}
