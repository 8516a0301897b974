/*
 * Price entry screen in which the user types into totalInput and five non-focusable digit fields
 * show the typed number right-aligned. PriceEntryTextWatcher copies characters into the digit
 * fields, PriceFocusListener sends focus from any digit field back to totalInput, and
 * PriceSubmitClickListener joins the digit fields to read the price. digitCount holds the index of
 * the last digit field, and onCreateView must set it before those helpers read it. The soft
 * keyboard is forced open when the view is built and hidden on back press.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class PriceEntryFragment extends BaseFragment implements BackPressHandler {

	/**
	 * Index of the last digit field, not a count. The initial 3 is replaced by 4 in onCreateView
	 * once five fields exist.
	 */
	int digitCount = 3;
	List<EditText> digitFields;
	EditText totalInput;
	InputMethodManager inputMethodManager;
	private int nextIndex = digitCount + 1;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_price_entry, container, false);
		Button addPriceBtn = (Button) view.findViewById(R.id.addprice_fragmemt_btn1);

		digitFields = new ArrayList<EditText>();

		digitFields.add((EditText) view.findViewById(R.id.addprice_fragmemt_digit1));
		digitFields.add((EditText) view.findViewById(R.id.addprice_fragmemt_digit2));
		digitFields.add((EditText) view.findViewById(R.id.addprice_fragmemt_digit3));
		digitFields.add((EditText) view.findViewById(R.id.addprice_fragmemt_digit4));
		digitFields.add((EditText) view.findViewById(R.id.addprice_fragmemt_digit5));

		// PriceEntryTextWatcher writes down to index digitCount - 4, so exactly five fields are
		// needed.
		this.digitCount = digitFields.size() - 1;

		// The rightmost digit field takes focus first; focus then moves to totalInput once the
		// digit fields are made non-focusable.
		digitFields.get(digitCount).requestFocus();
		nextIndex = digitCount + 1;
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the soft keyboard open so that typing can start at once; onBackPressed hides it
		// again.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

		totalInput = (EditText) view.findViewById(R.id.priceentry_fragmemt_digit_total_entry);

		// Digit fields only display the value; focusing one moves input to the total field
		for (int cnt = 0; cnt <= digitCount; cnt++) {
			// With digitCount 4 this covers fields 0 to 4; no digit field stays focusable.
			digitFields.get(cnt).setOnFocusChangeListener(new PriceFocusListener(this));
			digitFields.get(cnt).setFocusable(false);
		}
		totalInput.requestFocus();

		// The watcher is added after the view setup, so only what the user types into totalInput
		// updates the digit fields.
		totalInput.addTextChangedListener(new PriceEntryTextWatcher(this));

		addPriceBtn.setOnClickListener(new PriceSubmitClickListener(this));
		return view;
	}

	@Override
	public boolean onBackPressed() {

		// Hides the keyboard tied to this view's window and always returns true.
		inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
		return true;
	}

}
