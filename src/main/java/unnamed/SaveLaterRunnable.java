package unnamed;

class SaveLaterRunnable implements Runnable {

    final ReportSummaryFragment4 owner;

    SaveLaterRunnable(ReportSummaryFragment4 fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        // Runs after an upload failure, either posted at once or deferred to onResume.
        owner.saveReportForLaterUpload();
    }
}
