package com.mibedor.cpgcamera.activities;

import android.content.DialogInterface;

/**
 * This button handler only restores the highlight for the stored selection. It has the same effect
 * as CancelDialogListener has on cancel.
 */
class ReselectDialogListener implements DialogInterface.OnClickListener {
    final NavigationDrawerFragment fragment;
    final int childIndex;
    final int groupIndex;

    /**
     * Creates the reselect listener for navigation prompts.
     *
     * @param fragment  the navigation drawer fragment
     * @param childIndex the child position
     * @param groupIndex the group position
     */
    ReselectDialogListener(NavigationDrawerFragment fragment, int childIndex, int groupIndex) {
        this.fragment = fragment;
        this.childIndex = childIndex;
        this.groupIndex = groupIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Restore the selection highlighting.
        this.fragment.highlightSelection(this.childIndex, this.groupIndex);
    }
}
