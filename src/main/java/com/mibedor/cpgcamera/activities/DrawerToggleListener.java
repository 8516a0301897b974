package com.mibedor.cpgcamera.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Keeps the action bar toggle in step with the drawer and records once that the user has used the
 * drawer.
 */
class DrawerToggleListener extends ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    /**
     * Creates the toggle listener that synchronizes drawer state with the action bar.
     *
     * @param fragment                   the navigation drawer fragment
     * @param activity                   the hosting activity
     * @param drawerLayout               the drawer layout to observe
     * @param openDrawerContentDescRes   the content description when open
     * @param closeDrawerContentDescRes  the content description when closed
     */
    DrawerToggleListener(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout,
                         int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // reselectCurrent runs before the isAdded check, so it runs even when the fragment is
        // detached.
        this.fragment.reselectCurrent();
        // The steps below need getActivity(), which can be null when the fragment is not added.
        if (!this.fragment.isAdded()) {
            return;
        }
        // After the flag is set, later opens and closes skip the preference write. The key must
        // match wherever the flag is read back.
        if (!this.fragment.userLearnedDrawer) {
            this.fragment.userLearnedDrawer = true;
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(this.fragment.getActivity());
            sp.edit().putBoolean("navigation_drawer_learned", true).apply();
        }
        this.fragment.getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);

        // Without this check, getActivity() below could be null on a detached fragment.
        if (!this.fragment.isAdded()) {
            return;
        }

        if (!this.fragment.userLearnedDrawer) {
            // The user opened the drawer; store this flag.
            this.fragment.userLearnedDrawer = true;
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(this.fragment.getActivity());
            sp.edit().putBoolean("navigation_drawer_learned", true).apply();
        }

        this.fragment.getActivity().supportInvalidateOptionsMenu(); // calls
        // onPrepareOptionsMenu()
    }
}
