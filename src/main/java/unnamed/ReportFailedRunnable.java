package unnamed;

import com.mibedor.cpgcamera.managers.SessionManager;

/**
 * Failure path: files the report in history, then calls saveSession with null.
 */
class ReportFailedRunnable implements Runnable {
    final ReportSummaryFragment5 fragment;

    ReportFailedRunnable(ReportSummaryFragment5 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.saveToHistory();
        SessionManager.saveSession(null);
    }
}
