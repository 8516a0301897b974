/*
 * Mirrors the total field into the five digit fields, right-aligned. The last character goes to
 * index digitCount, the one before it to digitCount - 1, and so on down to digitCount - 4, and any
 * position beyond the text's length shows "0". For example, text "123" with digitCount 4 fills the
 * fields as 0, 0, 1, 2, 3. A lone "0" is cleared from the total field, so every digit field ends
 * at "0".
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PriceEntryTextWatcher implements TextWatcher {
	final PriceEntryFragment owner;

	PriceEntryTextWatcher(final PriceEntryFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(final Editable s) {

		if (!TextUtils.isEmpty(s) && s.toString().equals("0")) {
			this.owner.totalInput.setText("");
		}

		if (0 < s.length())
			this.owner.digitFields.get(this.owner.digitCount).setText(s.toString().substring(s.length() - 1, s.length()));
		else
			this.owner.digitFields.get(this.owner.digitCount).setText("0");

		if (1 < s.length())
			this.owner.digitFields.get(this.owner.digitCount - 1).setText(
					s.toString().substring(s.length() - 2, s.length() - 1));
		else
			this.owner.digitFields.get(this.owner.digitCount - 1).setText("0");

		if (2 < s.length())
			this.owner.digitFields.get(this.owner.digitCount - 2).setText(
					s.toString().substring(s.length() - 3, s.length() - 2));
		else
			this.owner.digitFields.get(this.owner.digitCount - 2).setText("0");

		if (3 < s.length())
			this.owner.digitFields.get(this.owner.digitCount - 3).setText(
					s.toString().substring(s.length() - 4, s.length() - 3));
		else
			this.owner.digitFields.get(this.owner.digitCount - 3).setText("0");

		// Characters before the last five reach no digit field, so the submit handler never reads
		// them.
		if (4 < s.length())
			this.owner.digitFields.get(this.owner.digitCount - 4).setText(
					s.toString().substring(s.length() - 5, s.length() - 4));
		else
			this.owner.digitFields.get(this.owner.digitCount - 4).setText("0");

	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
	}
}
