/*
 * Runs after a failed upload. It saves the report to history for a later upload, then saves the
 * session with a null context.
 */
package unnamed;

import com.mibedor.cpgcamera.managers.SessionManager;

class UploadFailureRunnable implements Runnable {
    private final ReportSummaryFragment parent;

    UploadFailureRunnable(ReportSummaryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.saveToHistory();

        SessionManager.saveSession(null);
    }
}
