/*
 * Click handler that the summary fragment sets on its upload button; each click runs submitReport.
 */
package unnamed;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final YoungsMarketReportSummaryFragment owner;

	SubmitClickListener(final YoungsMarketReportSummaryFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		this.owner.submitReport();
	}
}
