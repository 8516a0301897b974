/*
 * Runs after a back-stack change in the login activity.
 */
package com.mibedor.cpgcamera.login;

import androidx.fragment.app.Fragment;

import java.util.List;

class LoginPopBackRunnable implements Runnable {

    final ActivityLogin activity;

    LoginPopBackRunnable(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The list must hold at least one fragment, or get(size - 1) throws for index -1.
        List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
        // Replace a registration screen on top with the login screen
        if (fragmentList.get(fragmentList.size() - 1) instanceof RegisterFragment) {
            activity.getSupportFragmentManager().popBackStack();
            activity.showFragment(new LoginFragment(), true);
        }
        // refreshState runs whether or not the registration screen was replaced.
        activity.refreshState();
    }

}
