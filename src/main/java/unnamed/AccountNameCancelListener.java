/*
 * Handles the negative button of the account-name dialog. It drops any pending store name held by
 * the fragment and hides the soft keyboard that is tied to the input field's window.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class AccountNameCancelListener implements DialogInterface.OnClickListener {
    final CheckInFragment owner; final InputMethodManager inputManager; final EditText input; AccountNameCancelListener(CheckInFragment owner, InputMethodManager inputMgr, EditText inp) {this.owner = owner; this.inputManager = inputMgr; this.input = inp; }
    @Override
        public void onClick(DialogInterface dialog, int which) {
            owner.pendingStoreName = null;
            inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
}
