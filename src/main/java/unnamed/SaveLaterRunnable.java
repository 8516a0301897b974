/*
 * Deferred failure step: when run, it has the fragment save the current report for later upload.
 */
package unnamed;

class SaveLaterRunnable implements Runnable {

    final MgrReportSummaryFragment owner;

    SaveLaterRunnable(MgrReportSummaryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.saveReportForLaterUpload();
    }
}
