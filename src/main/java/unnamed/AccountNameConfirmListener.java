/*
 * Handles the confirm button of the account-name dialog. It copies the typed text into the
 * fragment's pending store name, and only when that text is non-empty does it hide the keyboard
 * and start the fragment's store fetch.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

class AccountNameConfirmListener implements DialogInterface.OnClickListener{
    final CheckInFragment owner;  final EditText input; final InputMethodManager inputManager;  AccountNameConfirmListener(CheckInFragment owner, EditText inp, InputMethodManager inputMgr) {this.owner = owner; this.input = inp;this.inputManager = inputMgr;  }
    @Override
        public void onClick(DialogInterface dialog, int which) {
            owner.pendingStoreName = String.valueOf(input.getText());
            // An empty entry only shows a toast; the keyboard stays up, no fetch runs, and the
            // empty string is left in pendingStoreName.
            if (TextUtils.isEmpty(owner.pendingStoreName))
                Toast.makeText(owner.getActivity(), "Please enter an Account name", Toast.LENGTH_SHORT).show();
            else {
                inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
                owner.fetchGoogleStores();
            }
        }
}
