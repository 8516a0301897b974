/*
 * Responds to the version and logout check. On a logout result, it shows an error dialog when the
 * current fragment id is 3 and otherwise sets the relogin flag. On a new version, it opens an
 * update dialog with the response's version.
 */
package com.mibedor.cpgcamera.activities;

import com.mibedor.cpgcamera.API.volley.versions.CheckMessageResponse;
import com.mibedor.cpgcamera.API.volley.versions.VersionLogoutManager;
import com.mibedor.cpgcamera.managers.SessionManager.User;

import unnamed.ErrorDialog;
import unnamed.UpdateDialog;

class VersionCallback implements VersionLogoutManager.CallBack {
    final RootActivity activity;

    /**
     * Creates the callback for version and logout checks.
     *
     * @param activity the root activity handling the check
     */
    VersionCallback(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogout() {
        // The id comes from the activity intent extra; when it is absent, -1 is used, which takes
        // the relogin branch.
        if (this.activity.getIntent()
                .getIntExtra("FRAGMENT_ID_KEY", -1)
                == 3) {
            ErrorDialog dialog = new ErrorDialog(this.activity);
            dialog.showError();

        } else {
            User.RELOGIN_REQUIRED = true;
        }
    }

    @Override
    public void onUpdateToNewVersion(CheckMessageResponse response) {
        UpdateDialog dialog = new UpdateDialog(this.activity, response.getVersion());
        dialog.show();
    }
}
