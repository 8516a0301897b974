/*
 * Button handler for the offline-mode notice in submitReport; pressing it calls goToHistory, which
 * stores the report in history for a later upload.
 */
package unnamed;

import android.content.DialogInterface;

class ReportDialogListener implements DialogInterface.OnClickListener {
	final YoungsMarketReportSummaryFragment owner;

	ReportDialogListener(final YoungsMarketReportSummaryFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		this.owner.goToHistory();
	}
}
