/*
 * OK handler for the missing-report dialog: any press makes the owning fragment's main listener
 * show fragment 3, passing false for both flags.
 */
package unnamed;

import android.content.DialogInterface;

class MissingReportOkDialogListener implements DialogInterface.OnClickListener {

    final MgrReportSummaryFragment owner;

    MissingReportOkDialogListener(MgrReportSummaryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.mainListener.showFragment(3, false, false);
    }
}
