package unnamed;

import android.content.DialogInterface;

/**
 * Cancel handler. The dialog closes on its own, so nothing else happens.
 */
class CancelDialogListener3 implements DialogInterface.OnClickListener {

    final ReportLongClickListener2 listener;

    CancelDialogListener3(ReportLongClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { /* Do nothing */ }
}
