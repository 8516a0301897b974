package com.mibedor.cpgcamera.activities;

import android.view.View;

import com.mibedor.cpgcamera.managers.SessionManager.User;

class ModuleClickListener implements View.OnClickListener {
    final RootActivity activity;

    /**
     * Creates the module click handler for activity navigation.
     *
     * @param activity the root activity handling navigation
     */
    ModuleClickListener(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Access is requested only when navigateToModule returns false, and for the same active
        // module.
        boolean navigated = this.activity.navigateToModule(User.LOGIN_RESPONSE.getActiveAppModule());

        if (!navigated) {
            this.activity.requestModuleAccess(false, User.LOGIN_RESPONSE
                    .getActiveAppModule());
        }
    }
}
