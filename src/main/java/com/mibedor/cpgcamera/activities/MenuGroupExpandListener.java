/*
 * Handles expansion in the secondary list. It first collapses every main-list group and reads
 * whether the tapped secondary group is expanded. It then collapses the other secondary groups and
 * resizes the list for the tapped group. Finally it unchecks the navigation group and navigation
 * items in the main list.
 */
package com.mibedor.cpgcamera.activities;

import android.widget.ExpandableListView;

import com.mibedor.cpgcamera.managers.SessionManager;

class MenuGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final NavigationDrawerFragment fragment;

    /**
     * Creates the group expand listener for secondary menu groups.
     *
     * @param fragment the navigation drawer fragment
     */
    MenuGroupExpandListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Only the main list is null-checked; the secondary list and adapter must already be set
        // when this runs.
        if (this.fragment.mainList != null && this.fragment.drawerAdapter != null) {
            for (int i = 0; i < this.fragment.drawerAdapter.getGroupCount(); i++) {
                this.fragment.mainList.collapseGroup(i);
            }
        }
        // Read before the other groups collapse. This runs from an expand callback, so the tapped
        // group is normally already expanded, which gives OPENING.
        boolean devGroup = this.fragment.secondaryList.isGroupExpanded(groupPosition);
        DrawerState state = devGroup ? DrawerState.OPENING : DrawerState.CLOSING;

        for (int i = 0; i < this.fragment.secondaryAdapter.getGroupCount(); i++) {
            if (i != groupPosition) {
                this.fragment.secondaryList.collapseGroup(i);
            }
        }

        this.fragment.adjustListHeight(this.fragment.secondaryList, groupPosition, state);
        this.fragment.setMainItemChecked(SessionManager.User.NAVIGATION_GROUP_POSITION, false);
        this.fragment.setMainItemChecked(SessionManager.User.NAVIGATION_POSITION, false);
    }
}
