/*
 * Runs after a successful upload. It shows fragment 3 and clears pendingAction, so onResume
 * returns to its normal checks.
 */
package unnamed;

class UploadSuccessRunnable implements Runnable {
    private final ReportSummaryFragment parent;

    UploadSuccessRunnable(ReportSummaryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.mainListener.showFragment(3, false, false);
        parent.pendingAction = null;
    }
}
