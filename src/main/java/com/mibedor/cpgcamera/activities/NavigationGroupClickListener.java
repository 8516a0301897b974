/*
 * Handles taps on main-list groups. The tapped group is always checked. A group without children
 * is treated as a selection with child -1, and the tap is consumed. A group with children returns
 * false so the list expands it.
 */
package com.mibedor.cpgcamera.activities;

import android.view.View;
import android.widget.ExpandableListView;

class NavigationGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final NavigationDrawerFragment fragment;

    /**
     * Creates the group click listener for the drawer.
     *
     * @param fragment the navigation drawer fragment
     */
    NavigationGroupClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        fragment.checkMainItem(groupPosition);
        fragment.drawerAdapter.onGroupExpanded(groupPosition);

        if (!fragment.drawerAdapter.hasChildren(groupPosition)) {
            // These static fields hold the last selection for every instance; child -1 marks a
            // group-level item with no child.
            NavigationDrawerFragment.groupPosition = groupPosition;
            NavigationDrawerFragment.childPosition = -1;
            fragment.selectItem(groupPosition,
                    -1);
            return true;
        } else {
            return false;
        }
    }
}
