/*
 * Posted after a failed upload: it keeps the report through goToHistory, passes null to
 * saveSession and clears uploadCallback so that onResume does not post it again.
 */
package unnamed;

import com.mibedor.cpgcamera.managers.SessionManager;

class YoungsMarketUploadFailureRunnable implements Runnable {
	final YoungsMarketReportSummaryFragment owner;

	YoungsMarketUploadFailureRunnable(final YoungsMarketReportSummaryFragment owner) {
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
