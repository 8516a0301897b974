/*
 * Key handler for the taps input that turns an Enter or numeric-keypad Enter press into a click on
 * the fragment's submit button.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final TapsFragment owner;

    EnterKeyListener(TapsFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Only key-down is acted on, so one press submits once rather than again on key-up, and
        // returning true consumes it.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER))){
            // Perform action on Enter key press

            owner.submitButton.performClick();
            return true;
        }
        return false;
    }
}
