/*
 * Handles a failed upload by saving the current report to history, which also navigates away, and
 * then saving the session with a null context.
 */
package unnamed;

import com.mibedor.cpgcamera.managers.SessionManager;

class ReportFailedRunnable implements Runnable {
    final DtaReportSummaryFragment fragment;

    ReportFailedRunnable(DtaReportSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.saveToHistory();
        SessionManager.saveSession(null);
    }
}
