package com.mibedor.cpgcamera.activities;

import android.content.Context;

import java.util.ArrayList;

import unnamed.ItemGroup;
import unnamed.ModuleListAdapter;

class NavigationMenuAdapter extends ModuleListAdapter {
    final NavigationDrawerFragment fragment;

    /**
     * Creates the module adapter used by the drawer menu.
     *
     * @param fragment the navigation drawer fragment
     * @param context  the context passed to the base adapter
     */
    NavigationMenuAdapter(NavigationDrawerFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Reads the drawer adapter's live list on each call, so both adapters work from the same
     * groups.
     */
    @Override
    protected ArrayList<ItemGroup> getBrandGroups() {
        return this.fragment.drawerAdapter.getGroups();
    }
}
