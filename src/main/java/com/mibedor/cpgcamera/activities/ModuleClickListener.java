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
        // The banner is hidden only when no PIN is due for the active module.
        boolean navigated = this.activity.isPinRequired(User.LOGIN_RESPONSE.getActiveAppModule());

        if (!navigated) {
            this.activity.updateModuleView(false, User.LOGIN_RESPONSE
                    .getActiveAppModule());
        }
    }
}
