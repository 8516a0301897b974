/*
 * Posted after a successful upload: it shows fragment 3 and clears uploadCallback so that onResume
 * does not post it again.
 */
package unnamed;

class YoungsMarketUploadSuccessRunnable implements Runnable {
	final YoungsMarketReportSummaryFragment owner;

	YoungsMarketUploadSuccessRunnable(final YoungsMarketReportSummaryFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.mainListener.showFragment(3, false, false);
		this.owner.uploadCallback = null;
	}
}
