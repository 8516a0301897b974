package unnamed;

import android.content.DialogInterface;

/**
 * OK on the offline-mode dialog moves the report to history.
 */
class ReportDialogListener implements DialogInterface.OnClickListener {
	final ReportSummaryFragment3 owner;

	ReportDialogListener(final ReportSummaryFragment3 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		this.owner.goToHistory();
	}
}
