/*
 * Handles taps on secondary-list groups by group id. It resizes the list for the opening or
 * closing group, then runs the action for ids 2, 3 and 4. It logs analytics for ids 1 and 4 and
 * clears secondary checks. Returning false lets the list toggle the group as usual.
 */
package com.mibedor.cpgcamera.activities;

import android.view.View;
import android.widget.ExpandableListView;

import unnamed.AnalyticsEvents;

class NavigationGroupTapListener implements ExpandableListView.OnGroupClickListener {
    final NavigationDrawerFragment fragment;

    /**
     * Creates the group tap listener for secondary navigation groups.
     *
     * @param fragment the navigation drawer fragment
     */
    NavigationGroupTapListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // This is read before the list toggles the group, so an already expanded group means this
        // tap will close it.
        DrawerState state = parent.isGroupExpanded(groupPosition)
                ? DrawerState.CLOSING
                : DrawerState.OPENING;
        this.fragment.adjustListHeight(parent, groupPosition, state);

        // Id 2 opens settings, id 3 calls the callbacks' closeDrawer, and id 4 logs out. Each
        // closes the drawer view, and ids 2 and 3 first pass the stored fragment key, or -1, to
        // selectGroup.
        if (2 == this.fragment.secondaryAdapter.getGroupId(groupPosition)) {
            final int key = this.fragment.getActivity().getIntent().getIntExtra("FRAGMENT_ID_KEY", -1);
            this.fragment.callbacks.selectGroup(key);
            this.fragment.drawerLayout.closeDrawer(this.fragment.fragmentContainerView);
            this.fragment.callbacks.openSettings();
        } else if (3 == this.fragment.secondaryAdapter.getGroupId(groupPosition)) {
            final int key = this.fragment.getActivity().getIntent().getIntExtra("FRAGMENT_ID_KEY", -1);
            this.fragment.callbacks.selectGroup(key);
            this.fragment.callbacks.selectChild(key);
            this.fragment.drawerLayout.closeDrawer(this.fragment.fragmentContainerView);
            this.fragment.callbacks.closeDrawer();
        } else if (4 == this.fragment.secondaryAdapter.getGroupId(groupPosition)) {
            this.fragment.drawerLayout.closeDrawer(this.fragment.fragmentContainerView);
            this.fragment.callbacks.logout();
        }

        // Analytics run after the action, so id 4 is tracked after logout was already requested;
        // ids other than 1 and 4 are not tracked.
        int groupId = (int) this.fragment.secondaryAdapter.getGroupId(groupPosition);
        switch (groupId) {
            case 1:
                AnalyticsEvents.trackMenuOpen("DTALiveTap");
                break;
            case 4:
                AnalyticsEvents.trackMenuOpen("ATLActionTap");
                break;
        }

        this.fragment.clearSecondaryChecks();
        return false;
    }
}
