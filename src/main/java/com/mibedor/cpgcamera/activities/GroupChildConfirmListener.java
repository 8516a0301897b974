package com.mibedor.cpgcamera.activities;

import android.content.DialogInterface;

class GroupChildConfirmListener implements DialogInterface.OnClickListener {
    final NavigationDrawerFragment fragment;
    final int childIndex;
    final int groupIndex;

    /**
     * Creates the confirm listener for group-child navigation.
     *
     * @param fragment  the navigation drawer fragment
     * @param childIndex the child position
     * @param groupIndex the group position
     */
    GroupChildConfirmListener(NavigationDrawerFragment fragment, int childIndex, int groupIndex) {
        this.fragment = fragment;
        this.childIndex = childIndex;
        this.groupIndex = groupIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The stored positions are passed child first, then group, as navigateTo takes them.
        // Fragment 3 is shown only after navigation.
        this.fragment.navigateTo(this.childIndex, this.groupIndex, true);
        this.fragment.mainListener.showFragment(3, false, false);
    }
}
