package com.mibedor.cpgcamera.activities;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    /**
     * Creates the reset listener for the drawer.
     *
     * @param fragment the navigation drawer fragment
     */
    ResetClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // drawerLayout may be null here. reload still runs either way.
        if (this.fragment.drawerLayout != null) {
            this.fragment.drawerLayout.closeDrawer(this.fragment.fragmentContainerView);
        }
        this.fragment.callbacks.reload();
    }
}
