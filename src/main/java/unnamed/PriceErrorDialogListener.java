/*
 * Button handler for the zero-price alert from PriceSubmitClickListener. It reaches the fragment
 * through owner.owner and asks again for the soft keyboard on the last digit field, since the
 * submit handler hid the keyboard before showing the alert.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class PriceErrorDialogListener implements DialogInterface.OnClickListener {
	final PriceSubmitClickListener owner;

	PriceErrorDialogListener(final PriceSubmitClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		this.owner.owner.inputMethodManager.showSoftInput(this.owner.owner.digitFields
				.get(this.owner.owner.digitCount), InputMethodManager.SHOW_IMPLICIT);
	}
}
