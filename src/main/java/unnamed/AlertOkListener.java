/*
 * Dialog OK handler for ReportSummaryFragment.saveToHistory when no current report exists. It asks
 * mainListener to show fragment 3.
 */
package unnamed;

import android.content.DialogInterface;

class AlertOkListener implements DialogInterface.OnClickListener {
    private final ReportSummaryFragment parent;

    AlertOkListener(ReportSummaryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.mainListener.showFragment(3, false, false);
    }
}
