package com.mibedor.cpgcamera.activities;

import android.view.View;

class NavigationActionClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    /**
     * Creates the action list click handler for the drawer.
     *
     * @param fragment the navigation drawer fragment
     */
    NavigationActionClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens fragment 54 with an empty String array rather than null, then makes the drawer
        // layout call.
        this.fragment.mainListener.showFragmentAnimated(54, true, true, false, new String[0]);
        this.fragment.drawerLayout.closeDrawer(this.fragment.fragmentContainerView);
    }
}
