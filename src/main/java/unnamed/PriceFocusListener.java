/*
 * Attached to every digit field, so any field that gains focus hands it straight to the total
 * field and requests the soft keyboard for it. Losing focus does nothing.
 */
package unnamed;

import android.view.View;

class PriceFocusListener implements View.OnFocusChangeListener {
	final PriceEntryFragment owner;

	PriceFocusListener(final PriceEntryFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		if (hasFocus) {
			this.owner.totalInput.requestFocus();
			this.owner.inputMethodManager.showSoftInput(this.owner.totalInput, 2);
		}

	}
}
