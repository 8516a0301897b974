/*
 * Button handler for the alert that goToHistory shows when there is no current report; pressing it
 * has the main listener show fragment 3 with both flags false.
 */
package unnamed;

import android.content.DialogInterface;

class HistoryDialogListener implements DialogInterface.OnClickListener {
	final YoungsMarketReportSummaryFragment owner;

	HistoryDialogListener(final YoungsMarketReportSummaryFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		this.owner.mainListener.showFragment(3, false, false);
	}
}
