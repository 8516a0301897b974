package com.mibedor.cpgcamera.activities;

import android.content.DialogInterface;

/**
 * Runs when the dialog is dismissed without choosing a button, for example by pressing back.
 */
class CancelDialogListener implements DialogInterface.OnCancelListener {
    final NavigationDrawerFragment fragment;
    final int childIndex;

    /**
     * Creates the cancel listener for the confirmation dialog.
     *
     * @param fragment  the navigation drawer fragment
     * @param childIndex the selected child position
     * @param groupIndex the selected group position
     */
    CancelDialogListener(NavigationDrawerFragment fragment, int childIndex, int groupIndex) {
        // The indices are stored child first, then group, which is the order highlightSelection
        // takes them.
        this.fragment = fragment;
        this.childIndex = childIndex;
        this.groupIndex = groupIndex;
    }

    final int groupIndex;

    @Override
    public void onCancel(DialogInterface dialog) {
        // Revert selection highlighting when the user cancels the dialog.
        this.fragment.highlightSelection(this.childIndex, this.groupIndex);
    }
}
