/*
 * Attaches the add-email confirm handler to the dialog once it is showing, and carries the dialog,
 * fragment and input box that the handler reads.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;

class AddEmailDialogShowListener implements DialogInterface.OnShowListener {
    final AlertDialog dialog;
    final EmailFragment fragment;
    final AutoCompleteTextView emailInput;

    AddEmailDialogShowListener(EmailFragment emailFragment, AlertDialog alertDialog, AutoCompleteTextView autoCompleteTextView) {
        this.fragment = emailFragment;
        this.dialog = alertDialog;
        this.emailInput = autoCompleteTextView;
    }

    public void onShow(DialogInterface dialog) {
        // -1 is the positive button. Replacing its listener stops the automatic dismiss, so
        // invalid input keeps the dialog open.
        this.dialog.getButton(-1).setOnClickListener(new AddEmailConfirmListener(this));
    }
}
