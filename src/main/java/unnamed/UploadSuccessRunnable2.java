package unnamed;

/**
 * Opens body 3 and clears the pending callback so onResume does not repeat it.
 */
class UploadSuccessRunnable2 implements Runnable {
	final ReportSummaryFragment3 owner;

	UploadSuccessRunnable2(final ReportSummaryFragment3 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.mainListener.showFragment(3, false, false);
		this.owner.uploadCallback = null;
	}
}
