/*
 * Makes a tap on an input holder's label focus its answer field and ask the input method to show
 * the soft keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FocusClickListener implements View.OnClickListener {
    final InputViewHolder owner;
    final Context context;

    FocusClickListener(InputViewHolder owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Does nothing without a context or field, or when the field cannot take focus.
        if (context != null && owner.input != null && owner.input.isFocusable()) {
            owner.input.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(owner.input, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
