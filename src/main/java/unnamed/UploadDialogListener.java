package unnamed;

import android.content.DialogInterface;

/**
 * OK on the no-connection dialog moves the report to history.
 */
class UploadDialogListener implements DialogInterface.OnClickListener {
	final ReportSummaryFragment3 owner;

	UploadDialogListener(final ReportSummaryFragment3 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		this.owner.goToHistory();
	}
}
