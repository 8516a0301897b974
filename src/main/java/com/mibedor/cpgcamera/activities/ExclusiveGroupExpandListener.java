/*
 * Keeps one group open at a time: when a group expands, every other main-list group collapses, and
 * all secondary groups collapse and shrink. Secondary checks are always cleared. The navigation
 * item is checked only when the navigation group expanded and none of the four ranking or
 * notification screens is showing.
 */
package com.mibedor.cpgcamera.activities;

import android.widget.ExpandableListView;

import com.mibedor.cpgcamera.managers.SessionManager;

class ExclusiveGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final NavigationDrawerFragment fragment;

    /**
     * Creates the group expand listener for the drawer lists.
     *
     * @param fragment the navigation drawer fragment
     */
    ExclusiveGroupExpandListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // The just-expanded position is skipped so that group stays open.
        for (int i = 0; i < this.fragment.drawerAdapter.getGroupCount(); i++) {
            if (i != groupPosition) {
                this.fragment.mainList.collapseGroup(i);
            }
        }

        if (!this.fragment.isRankingFragmentShown() && !this.fragment.isNotificationsFragmentShown()
                && !this.fragment.isRankingFragment47Shown() && !this.fragment.isNotificationsFragment56Shown()) {
            if (groupPosition == SessionManager.User.NAVIGATION_GROUP_POSITION) {
                this.fragment.checkMainItem(SessionManager.User.NAVIGATION_POSITION);
            }
        }

        // The secondary list or its adapter may be null, so the secondary collapse is skipped in
        // that case.
        if (this.fragment.secondaryList != null && this.fragment.secondaryAdapter != null) {
            for (int i = 0; i < this.fragment.secondaryAdapter.getGroupCount(); i++) {
                this.fragment.secondaryList.collapseGroup(i);
                // Each collapsed secondary group is resized as CLOSING, even if it was already
                // closed.
                this.fragment.adjustListHeight(this.fragment.secondaryList, i, DrawerState.CLOSING);
            }
        }
        this.fragment.clearSecondaryChecks();
    }
}
