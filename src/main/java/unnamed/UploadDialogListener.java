/*
 * Button handler for the no-connection alert in uploadReport; pressing it calls goToHistory, so
 * the report is kept in history for a later upload.
 */
package unnamed;

import android.content.DialogInterface;

class UploadDialogListener implements DialogInterface.OnClickListener {
	final YoungsMarketReportSummaryFragment owner;

	UploadDialogListener(final YoungsMarketReportSummaryFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		this.owner.goToHistory();
	}
}
