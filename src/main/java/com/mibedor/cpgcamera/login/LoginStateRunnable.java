/*
 * Post-login step. It loads the user config while the config is incomplete. Once complete, it
 * finishes login if the domain supports auth or the user is mobile; otherwise it loads the config
 * again.
 */
package com.mibedor.cpgcamera.login;

import com.mibedor.cpgcamera.managers.SessionManager;

class LoginStateRunnable implements Runnable {
    final AbstractLoginActivity owner;

    LoginStateRunnable(AbstractLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!SessionManager.User.CONFIG.isUserConfigCompleted()) {
            owner.loadUserConfig();
        } else if (SessionManager.User.CONFIG.isDomainSupportsAuth() || SessionManager.User.CONFIG.isMobileUser()) {
            owner.onLoginSucceeded();
        } else {
            owner.loadUserConfig();
        }
    }
}
