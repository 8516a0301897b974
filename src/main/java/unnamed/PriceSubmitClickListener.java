/*
 * Submit handler for the price entry screen. It joins the five digit fields into one string and
 * reads it as cents, so "00123" divided by 100 gives 1.23. A zero price hides the keyboard and
 * shows an alert whose button brings the keyboard back. Any other price is stored on the current
 * report's adding-brand data, tagged with the PTC price type, and navigation moves on.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.CPGReportData;

import java.math.BigDecimal;

class PriceSubmitClickListener implements View.OnClickListener {
	final PriceEntryFragment owner;

	PriceSubmitClickListener(final PriceEntryFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(final View view) {
		String totalValue = "";
		for (EditText entry : this.owner.digitFields) {
			totalValue += entry.getText();
		}

		// Only an all-empty join reaches this; the watcher normally keeps one character in each
		// field.
		if (totalValue.isEmpty())
			totalValue = "0";

		Double total = Double.valueOf(totalValue) / 100.0;

		if (total == 0) {
			this.owner.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.getActivity());
			builder.setMessage(this.owner.getResources().getString(R.string.rework_summary_price_required));
			builder.setCancelable(true);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setNegativeButton("Ok", new PriceErrorDialogListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			// The price goes into the brand data being added to the current report, as a
			// BigDecimal made from the double.
			CPGReportData data = SessionManager.getCurrentReport().getAddingBrandData();
			data.setBrandPrice(BigDecimal.valueOf(total));
			data.setPriceType(CPGReportData.PTC_PRICE_TYPE);

			this.owner.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

			// The next screen depends on whether the current report already has a chosen location:
			// fragment 9 is shown animated, otherwise fragment 8.
			if (SessionManager.getCurrentReport().isLocationChosen() == true) {
				this.owner.mainListener.showFragmentAnimated(9, true, true, true, new String[0]);
			} else {
				this.owner.mainListener.showFragment(8, true, true);
			}

		}
	}
}
