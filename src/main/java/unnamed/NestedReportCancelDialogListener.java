/*
 * Cancel button of the remove dialog; it does nothing itself, and the dialog closes on its own
 * after the click.
 */
package unnamed;

import android.content.DialogInterface;

class NestedReportCancelDialogListener implements DialogInterface.OnClickListener {

    final NestedReportLongClickListener listener;

    NestedReportCancelDialogListener(NestedReportLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { /* Do nothing */ }
}
