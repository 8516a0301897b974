package unnamed;

import android.content.DialogInterface;

/**
 * Only button of the offline-mode dialog on the check-in/out screen. The report goes to history
 * without an upload.
 */
class ConfirmActionDialogListener implements DialogInterface.OnClickListener {
    private final CheckInOutFragment parent;

    ConfirmActionDialogListener(CheckInOutFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.saveToHistory();
    }
}
