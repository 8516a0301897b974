package com.mibedor.cpgcamera.activities;

/**
 * Indicates the current open/close state of an expandable drawer group.
 *
 * @see NavigationDrawerFragment#adjustListHeight(android.widget.ExpandableListView, int, DrawerState)
 * @see ExclusiveGroupExpandListener#onGroupExpand(int)
 * @see MenuGroupExpandListener#onGroupExpand(int)
 */
enum DrawerState {
    /**
     * Callers derive the state from isGroupExpanded, so an expanded group that is tapped gets
     * CLOSING.
     */
    OPENING,
    CLOSING,
    NONE

}
