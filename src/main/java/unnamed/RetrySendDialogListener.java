/*
 * OK handler of the no-connection warning. It calls submitReport anyway, which saves the report to
 * history if the device is still offline.
 */
package unnamed;

import android.content.DialogInterface;

class RetrySendDialogListener implements DialogInterface.OnClickListener {
    private final SendReportClickListener parent;

    RetrySendDialogListener(SendReportClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.fragment.submitReport();
    }
}
