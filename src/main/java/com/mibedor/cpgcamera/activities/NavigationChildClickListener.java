package com.mibedor.cpgcamera.activities;

import android.view.View;
import android.widget.ExpandableListView;

class NavigationChildClickListener implements ExpandableListView.OnChildClickListener {
    final NavigationDrawerFragment fragment;

    /**
     * Creates the child click listener for the drawer.
     *
     * @param fragment the navigation drawer fragment
     */
    NavigationChildClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every child tap becomes selectItem with the tapped positions. Returning true marks the click
     * as consumed.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Handle item selection
        this.fragment.selectItem(groupPosition, childPosition);
        return true;
    }
}
