package unnamed;

import com.mibedor.cpgcamera.managers.SessionManager;

/**
 * Moves the report to history, saves the session, then clears the pending callback.
 */
class UploadFailureRunnable2 implements Runnable {
	final ReportSummaryFragment3 owner;

	UploadFailureRunnable2(final ReportSummaryFragment3 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.goToHistory();
		SessionManager.saveSession(null);
		this.owner.uploadCallback = null;
	}
}
