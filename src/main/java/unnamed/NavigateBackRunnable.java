package unnamed;

/**
 * After a successful upload from the check-in/out screen: goes home.
 */
class NavigateBackRunnable implements Runnable {
    private final CheckInOutFragment parent;

    NavigateBackRunnable(CheckInOutFragment parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.mainListener.showFragment(3, false, false);
        // Cleared so the next onResume runs the normal report checks.
        parent.pendingAction = null;
    }
}
