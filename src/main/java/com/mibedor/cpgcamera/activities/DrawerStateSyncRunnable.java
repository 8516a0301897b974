package com.mibedor.cpgcamera.activities;

class DrawerStateSyncRunnable implements Runnable {
    final NavigationDrawerFragment fragment;

    /**
     * Creates a runnable that synchronizes the drawer toggle state.
     *
     * @param fragment the navigation drawer fragment to update
     */
    DrawerStateSyncRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // drawerToggle must be assigned before this runs, or run throws NullPointerException.
        this.fragment.drawerToggle.syncState();
    }
}
